/*
 * Moves files between the local disk and one FTP server through a single FTPClient that every
 * public operation reuses. Each operation first calls loginFTP, which drops any earlier connection
 * and logs in again, then enters the remote directory and lists it to compare the named file's
 * size with the local one. Those sizes decide whether the file is reported as already present,
 * sent from offset zero, or resumed with a restart offset. DXCuploadFile runs DuploadFile on a new
 * thread and reports through static fields of MainActivity; results come back as ReturnType values
 * carrying a message.
 */
package com.bririfen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPUtil {

    // FTP
    private String ftpAddr; // 地址
    private int port; // 端口号
    private String userName; // 用户名
    private String password; // 密码

    /**
     * Created once in the constructor and shared by all operations, so its connection and working
     * directory carry over between calls; calls on one instance, including the worker thread from
     * DXCuploadFile, all drive this same client.
     */
    private FTPClient ftpClient;// FTP连接客户端对象

    public FTPUtil(String ftpAddr, int port, String userName, String password) {
        super();
        this.ftpAddr = ftpAddr;
        this.port = port;
        this.userName = userName;
        this.password = password;
        ftpClient = new FTPClient();
    }


    /**
     * Connects and logs in again on the shared client each time, after closing the connection
     * that an earlier call left open. Only the reply to the login decides success; on a rejected
     * login the connection is closed. Any exception gives false.
     */
    private boolean loginFTP() {
        boolean flag = false;

        try {
            if (ftpClient.isConnected()) {
                ftpClient.disconnect();
            }
            // connect fixes the control channel's encoding, so GBK is set before it
            ftpClient.setControlEncoding("GBK");
            this.ftpClient.connect(ftpAddr, port);
            FTPClientConfig conf = new FTPClientConfig(FTPClientConfig.SYST_NT);
            conf.setServerLanguageCode("zh");
            ftpClient.login(userName, password);

            if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                flag = true;
            }
            else {
                ftpClient.disconnect();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Walks the path one segment at a time from the current working directory, entering each
     * segment and making it first when entering fails, so on success the client is left inside the
     * last segment. One leading and one trailing slash are stripped first: "/a/b/" becomes "a/b"
     * and yields segments a and b. Returns false at the first segment that can be neither entered
     * nor made, or on any exception.
     */
    private boolean createDirectory(String remote) {
        try {
            if (remote.endsWith("/")) {
                remote = remote.substring(0, remote.length() - 1);
            }
            if (remote.startsWith("/")) {
                remote = remote.substring(1, remote.length());
            }
            String[] remotePaths = remote.split("/");
            for (int i = 0; i < remotePaths.length; i++) {
                if (!ftpClient.changeWorkingDirectory(remotePaths[i])) {
                    if (ftpClient.makeDirectory(remotePaths[i])) {
                        ftpClient.changeWorkingDirectory(remotePaths[i]);
                    }
                    else {
                        return false;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从ftp服务器下载文件
     *
     * @param remoteDirectory   远程的目录
     * @param remoteFileName    远程的文件名
     * @param savefile          本地保存文件对象
     */
    public ReturnType downFile(String remoteDirectory, String remoteFileName, File savefile) {
        // Stays DOWNLOAD_FAILED only when an exception is caught; every other outcome returns its
        // own value. Early returns skip logout, and the next loginFTP closes that connection.
        ReturnType result = ReturnType.DOWNLOAD_FAILED;

        try {
            if (!loginFTP()) {
                return ReturnType.CONNECTION_FTP_FAILED;
            }
            if (!ftpClient.changeWorkingDirectory(remoteDirectory)) {
                return ReturnType.NOT_FOND_DOWNLOAD_DIRECTORY;
            }
            // Lists the directory just entered; the file is found by exact name match.
            FTPFile[] fs = ftpClient.listFiles();
            // File.length gives 0 for a missing file, so a missing savefile starts a fresh
            // download from offset zero.
            long localSize = savefile.length();
            int i = 0;
            for (; i < fs.length; i++) {
                FTPFile ff = fs[i];
                if (ff.getName().equals(remoteFileName)) {
                    // A local copy at least as large as the remote one counts as complete, and
                    // nothing is fetched.
                    if (localSize >= ff.getSize()) {
                        return ReturnType.FILE_EXIST;
                    }
                    // The restart offset equals the local file's length and the stream below
                    // appends, so the two line up. For example, with 400 bytes saved and 1000 on
                    // the server, the server sends from byte 400 and the remaining 600 bytes are
                    // added to the end.
                    ftpClient.setRestartOffset(localSize);
                    ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

                    // 续传时追加到已有的本地文件末尾
                    try (OutputStream outputStream = new FileOutputStream(savefile, true)) {
                        // The name is passed as the listing gave it: the client encodes it in
                        // the GBK control encoding.
                        if (!ftpClient.retrieveFile(ff.getName(), outputStream)) {
                            return ReturnType.DOWNLOAD_FAILED;
                        }
                    }
                    break;
                }

            }
            // The loop ends early only through the break after a retrieval, so i reaching
            // fs.length means no listed name matched.
            if (i == fs.length) {
                return ReturnType.NOT_FOND_DOWNLOAD_FEILE;
            }
            ftpClient.logout();
            // The size read before the transfer picks the outcome: any bytes already saved mean
            // the download was resumed.
            result = localSize > 0 ? ReturnType.GO_ON_DOWNLOAD_SUCCEED : ReturnType.NEW_DWONLOAD_SUCCEED;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 上传文件到FTP服务器，支持断点续传
     * @param localFile         本地文件
     * @param remoteDirectory   上传到FTP服务器上的文件目录
     * @param fileName          远程文件名称
     */

    public ReturnType uploadFile(File localFile, String remoteDirectory, String fileName) {
        // Stays UPLOAD_FAILED when storeFile reports failure or an exception is caught.
        ReturnType result = ReturnType.UPLOAD_FAILED;
        try {
            if (!loginFTP()) {
                return ReturnType.CONNECTION_FTP_FAILED;
            }
            // When the directory can't be entered, createDirectory builds it and leaves the client
            // inside it, so the listing and store below work in that directory.
            if (!ftpClient.changeWorkingDirectory(remoteDirectory)) {
                if (!createDirectory(remoteDirectory)) {
                    return ReturnType.CREATE_DIRECTORY_FAILED;
                }
            }
            FTPFile[] fs = ftpClient.listFiles();

            // 仅当远程已有同名文件时才检查本地文件大小
            long remoteSize = 0;
            for (FTPFile file : fs) {
                if (file.getName().equals(fileName)) {
                    remoteSize = file.getSize();
                    long localSize = localFile.length();
                    // A zero length is only rejected when a remote file of this name exists.
                    // Otherwise, a missing local file makes the FileInputStream below throw, and
                    // the result is UPLOAD_FAILED.
                    if (localSize == 0) {
                        return ReturnType.NOT_FOND_UPLOAD_FEILE;
                    }
                    // A remote copy at least as large as the local file counts as complete.
                    if (remoteSize >= localSize) {
                        return ReturnType.FILE_EXIST;
                    }
                    break;
                }
            }

            // remoteSize is still 0 when no remote file has this name, so the store starts at the
            // beginning. With 1000 local bytes and 400 on the server, the server is told to write
            // from byte 400 and the stream below is skipped past the same 400 bytes, so the
            // remaining 600 are sent.
            ftpClient.setRestartOffset(remoteSize);
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

            boolean stored;
            try (InputStream inputStream = new FileInputStream(localFile)) {
                // 续传时跳过远程已有的部分
                inputStream.skip(remoteSize);
                stored = ftpClient.storeFile(fileName, inputStream);
            }
            ftpClient.logout();
            if (stored) {
                // A matched remote file of size 0 also reports a new upload, since only remoteSize
                // is checked.
                result = remoteSize == 0 ? ReturnType.NEW_UPLOAD_SUCCEED : ReturnType.GO_ON_UPLOAD_SUCCEED;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 上传文件到FTP服务器，支持断点续传（多线程版本）
     * @param uploadFile         上传文件
     * @param uploadFtpDirectory 上传到FTP服务器上的文件目录
     * @param saveFtpFileName    远程文件名称
     */
    public void DXCuploadFile(File uploadFile, String uploadFtpDirectory, String saveFtpFileName) {
        // 新建一个线程，告知主线程，上传操作已经运行
        MainActivity.dxcks = 1;
        // dxcks is set to 1 and wjdj3err cleared on the caller's thread before the worker starts,
        // so a reader sees the running state at once; DuploadFile then sets dxcks to 0 or -1, and
        // only after it returns does the worker store the result's message in wjdj3err.
        MainActivity.wjdj3err = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainActivity.wjdj3err = DuploadFile(uploadFile, uploadFtpDirectory, saveFtpFileName).getValue();
            }
        }).start();
    }

    /**
     * 上传文件到FTP服务器，支持断点续传（供DXCuploadFile()使用）
     * @param localFile         本地文件
     * @param remoteDirectory   上传到FTP服务器上的文件目录
     * @param fileName          远程文件名称
     */

    public ReturnType DuploadFile(File localFile, String remoteDirectory, String fileName) {
        // Same steps and results as uploadFile, but every exit also sets MainActivity.dxcks: -1
        // after a stored file, 0 on any failure, rejection or caught exception.
        ReturnType result = ReturnType.UPLOAD_FAILED;
        try {
            if (!loginFTP()) {
                MainActivity.dxcks = 0;
                return ReturnType.CONNECTION_FTP_FAILED;
            }
            if (!ftpClient.changeWorkingDirectory(remoteDirectory)) {
                if (!createDirectory(remoteDirectory)) {
                    MainActivity.dxcks = 0;
                    return ReturnType.CREATE_DIRECTORY_FAILED;
                }
            }
            FTPFile[] fs = ftpClient.listFiles();

            // 仅当远程已有同名文件时才检查本地文件大小
            long remoteSize = 0;
            for (FTPFile file : fs) {
                if (file.getName().equals(fileName)) {
                    remoteSize = file.getSize();
                    long localSize = localFile.length();
                    if (localSize == 0) {
                        MainActivity.dxcks = 0;
                        return ReturnType.NOT_FOND_UPLOAD_FEILE;
                    }
                    if (remoteSize >= localSize) {
                        MainActivity.dxcks = 0;
                        return ReturnType.FILE_EXIST;
                    }
                    break;
                }
            }

            ftpClient.setRestartOffset(remoteSize);
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

            boolean stored;
            try (InputStream inputStream = new FileInputStream(localFile)) {
                // 续传时跳过远程已有的部分
                inputStream.skip(remoteSize);
                stored = ftpClient.storeFile(fileName, inputStream);
            }
            ftpClient.logout();
            if (!stored) {
                MainActivity.dxcks = 0;
                return ReturnType.UPLOAD_FAILED;
            }
            if (remoteSize == 0) {
                MainActivity.dxcks = -1;
                return ReturnType.NEW_UPLOAD_SUCCEED;
            } else {
                MainActivity.dxcks = -1;
                return ReturnType.GO_ON_UPLOAD_SUCCEED;
            }
        }
        catch (Exception e) {
            // Exceptions reach here from any step, including opening the local file stream, so
            // dxcks is reset to 0 before UPLOAD_FAILED is returned.
            MainActivity.dxcks = 0;
            e.printStackTrace();
        }

        return result;
    }

    public enum ReturnType {

        /**
         * 创建远程目录失败
         */
        CREATE_DIRECTORY_FAILED("创建目录失败"),

        /**
         * 连接远程服务器失败
         */
        CONNECTION_FTP_FAILED("连接FTP失败"),

        /**
         * 上传的本地文件不存在
         */
        NOT_FOND_UPLOAD_FEILE("找不到要上传的文件"),

        /**
         * 该文件已经完整存在
         */
        FILE_EXIST("该文件已存在"),

        /**
         * 上传文件失败
         */
        UPLOAD_FAILED("上传文件失败"),

        /**
         * 新上传文件
         */
        NEW_UPLOAD_SUCCEED("新上传文件成功"),

        /**
         * 继续上传文件
         */
        GO_ON_UPLOAD_SUCCEED("续上传文件成功"),

        /**
         * 下载文件失败
         */
        DOWNLOAD_FAILED("文件下载失败"),

        /**
         * 远程目录不存在，下载文件失败
         */
        NOT_FOND_DOWNLOAD_DIRECTORY("找不到下载的目录"),

        /**
         * 远程目录中没有要下载的文件
         */
        NOT_FOND_DOWNLOAD_FEILE("找不到要下载的文件"),

        /**
         * 新下载文件成功
         */
        NEW_DWONLOAD_SUCCEED("新下载文件成功"),

        /**
         * 继续下载文件成功
         */
        GO_ON_DOWNLOAD_SUCCEED("续下载文件成功");

        /**
         * Message text returned by getValue; main prints it and DXCuploadFile copies it into
         * MainActivity.wjdj3err.
         */
        private String value;

        public String getValue() {
            return value;
        }

        ReturnType(String value) {
            this.value = value;
        }

    }

    public static void main(String[] args) {
        // Uploads a local file to the server root and then downloads it under a different local
        // name; if that target does not yet exist, the download starts from offset zero.
        FTPUtil ftpUtil = new FTPUtil("127.0.0.1", 21, "test01", "test01");
        File f = new File("e:/001.jar");

        String result = ftpUtil.uploadFile(f, "/", "001.jar").getValue();
        System.out.println(result);
        result = ftpUtil.downFile("/", "001.jar", new File("e:/从ftp上下载的文件001.jar")).getValue();
        System.out.println(result);
    }
}
