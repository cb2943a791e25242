package com.bririfen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bririfen.FTPUtil.ReturnType;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer server;
	private int port;
	private File root;
	private File local;
	private byte[] bytes;
	/** While set, the server refuses every STOR and RETR, as it would without the rights. */
	private volatile boolean refuse;

	@Before
	public void startServer() throws Exception {
		root = folder.newFolder("ftp");
		// Binding port 0 lets the OS pick a free port, and closing the socket releases it for the
		// FTP listener.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		BaseUser user = new BaseUser();
		user.setName("test01");
		user.setPassword("test01");
		user.setHomeDirectory(root.getPath());
		// WritePermission lets this user create folders and store files, which the upload tests
		// need.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		factory.setFtplets(new HashMap<>(Collections.singletonMap("refuse", new DefaultFtplet() {
			@Override
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
				// While refuse is set, STOR and RETR get a 550 reply and SKIP keeps the server
				// from running them; login, folder changes and other commands still proceed.
				if (refuse && request.getCommand().matches("STOR|RETR")) {
					session.write(new DefaultFtpReply(550, "refused"));
					return FtpletResult.SKIP;
				}
				return FtpletResult.DEFAULT;
			}
		})));
		server = factory.createServer();
		server.start();

		// bytes of every value, line ends among them, so a text-mode transfer would show
		bytes = new byte[70000];
		// A fixed seed gives the same bytes on every run.
		new Random(7).nextBytes(bytes);
		local = folder.newFile("001.jar");
		Files.write(local.toPath(), bytes);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private FTPUtil ftp() {
		return new FTPUtil("127.0.0.1", port, "test01", "test01");
	}

	private byte[] remote(String path) throws IOException {
		// Paths are relative to the user's home folder, so "/a/b" on the FTP side is root/a/b
		// here.
		return Files.readAllBytes(new File(root, path).toPath());
	}

	@Test
	public void uploadIntoNewFoldersThenResumeThenFindItThere() throws IOException {
		// /a/b does not exist yet, so the upload must create both folders.
		assertEquals(ReturnType.NEW_UPLOAD_SUCCEED, ftp().uploadFile(local, "/a/b", "001.jar"));
		assertArrayEquals(bytes, remote("a/b/001.jar"));

		// Cutting the remote copy to its first 30000 bytes makes the next upload resume and send
		// the remaining 40000.
		Files.write(new File(root, "a/b/001.jar").toPath(), Arrays.copyOf(bytes, 30000));
		assertEquals(ReturnType.GO_ON_UPLOAD_SUCCEED, ftp().uploadFile(local, "/a/b", "001.jar"));
		assertArrayEquals(bytes, remote("a/b/001.jar"));

		// A third upload of the now complete file reports FILE_EXIST.
		assertEquals(ReturnType.FILE_EXIST, ftp().uploadFile(local, "/a/b", "001.jar"));
	}

	@Test
	public void badLoginFailsBothWays() {
		FTPUtil ftp = new FTPUtil("127.0.0.1", port, "test01", "wrong");
		assertEquals(ReturnType.CONNECTION_FTP_FAILED, ftp.uploadFile(local, "/", "001.jar"));
		assertEquals(ReturnType.CONNECTION_FTP_FAILED, ftp.downFile("/", "001.jar", new File(folder.getRoot(), "x")));
	}

	@Test
	public void downloadNewThenResumeThenFindItComplete() throws IOException {
		Files.write(new File(root, "001.jar").toPath(), bytes);
		File saved = new File(folder.getRoot(), "saved.jar");

		assertEquals(ReturnType.NEW_DWONLOAD_SUCCEED, ftp().downFile("/", "001.jar", saved));
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

		// Cutting the local copy to 25000 bytes makes the next download resume for the last 45000.
		Files.write(saved.toPath(), Arrays.copyOf(bytes, 25000));
		assertEquals(ReturnType.GO_ON_DOWNLOAD_SUCCEED, ftp().downFile("/", "001.jar", saved));
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

		assertEquals(ReturnType.FILE_EXIST, ftp().downFile("/", "001.jar", saved));
	}

	@Test
	public void downloadReportsAMissingFolderOrFile() {
		File saved = new File(folder.getRoot(), "saved.jar");
		// A missing folder and a missing file in an existing folder get different codes.
		assertEquals(ReturnType.NOT_FOND_DOWNLOAD_DIRECTORY, ftp().downFile("/none", "001.jar", saved));
		assertEquals(ReturnType.NOT_FOND_DOWNLOAD_FEILE, ftp().downFile("/", "none.jar", saved));
	}

	@Test
	public void refusedTransfersAreFailures() throws IOException {
		Files.write(new File(root, "001.jar").toPath(), bytes);
		// refuse is volatile because the server's session threads read it while the test thread
		// sets it.
		refuse = true;
		assertEquals(ReturnType.UPLOAD_FAILED, ftp().uploadFile(local, "/up", "001.jar"));
		assertEquals(ReturnType.DOWNLOAD_FAILED, ftp().downFile("/", "001.jar", new File(folder.getRoot(), "saved.jar")));

		// With the refusal still on, the background path must end like a failed upload: failure
		// text in wjdj3err and dxcks 0.
		ftp().DXCuploadFile(local, "/up", "001.jar");
		FTPActivity.dxcwait_err(100, 100);
		assertEquals("上传文件失败", MainActivity.wjdj3err);
		assertEquals(0, MainActivity.dxcks);
	}

	@Test
	public void uploadAndDownloadAChineseNameOnOneClient() throws IOException {
		File saved = new File(folder.getRoot(), "saved.jar");
		// The test server reads names in UTF-8 and the client writes them in GBK: this is the name
		// that the client must use to store 冷库.jar there.
		String name = new String("冷库.jar".getBytes(StandardCharsets.UTF_8), "GBK");
		FTPUtil ftp = ftp();
		assertEquals(ReturnType.NEW_UPLOAD_SUCCEED, ftp.uploadFile(local, "/", name));
		assertArrayEquals(bytes, remote("冷库.jar"));
		assertEquals(ReturnType.NEW_DWONLOAD_SUCCEED, ftp.downFile("/", name, saved));
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void backgroundUploadReportsThroughMainActivity() throws IOException {
		ftp().DXCuploadFile(local, "/up", "001.jar");
		FTPActivity.dxcwait_err(100, 100);
		assertEquals("新上传文件成功", MainActivity.wjdj3err);
		assertEquals(-1, MainActivity.dxcks);
		assertArrayEquals(bytes, remote("up/001.jar"));

		// The same upload with a wrong password fails at login, reported as 连接FTP失败 with dxcks 0.
		new FTPUtil("127.0.0.1", port, "test01", "wrong").DXCuploadFile(local, "/up", "001.jar");
		FTPActivity.dxcwait_err(100, 100);
		assertEquals("连接FTP失败", MainActivity.wjdj3err);
		assertEquals(0, MainActivity.dxcks);
	}
}
