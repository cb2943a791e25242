/*
 * Runs one HTTP transfer on a background thread and reports it through a listener. startGet or
 * startPost stores the request settings in fields and starts the thread. run then builds a client
 * and a request and loops: it executes the request, follows redirects by rebuilding the request
 * for the resolved URL, and retries failed attempts while shouldRetry allows. It then checks the
 * status and headers and streams the body to the listener in chunks of bufferSize bytes. The
 * volatile cancelled flag is polled between steps, and the finally block releases the wake lock,
 * shuts down the connection manager and calls onCancel, onFinish or onError.
 */
package com.iflytek.voiceads.update.http;

import android.content.Context;
import android.os.PowerManager;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpDownloadThread extends Thread
{
	/**
	 * Optional; when null, run takes no wake lock.
	 */
	private Context context;
	/**
	 * Receives start, data and end callbacks; the constructor throws when it is null.
	 */
	private HttpTransListener listener;

	private String url;
	private String etag;

	/**
	 * Bytes already held from an earlier transfer; a positive value makes the GET ask for the rest
	 * and makes run expect 206 instead of 200.
	 */
	private long downloadedLength;
	/**
	 * 1 sends a GET, 2 sends postData as a POST, and any other value POSTs the contents of file as
	 * gzip.
	 */
	private int requestType;

	private HttpRequestBase request;
	private File file;
	private byte[] postData;

	private int bufferSize;
	/**
	 * Failed attempts since the last start call; shouldRetry increments it before comparing with
	 * maxRetries.
	 */
	private int retryCount;
	// Zero means a failed attempt is never retried.
	private int maxRetries = 0;
	/**
	 * Pause in milliseconds before a retried attempt.
	 */
	private int retryInterval = 1000;

	private Credentials credentials;
	private HttpHost proxy;
	private HttpClient client;


	/**
	 * Redirects followed since the last start call; run gives up once it passes 20.
	 */
	private int redirectCount;
	/**
	 * Volatile so a cancel call from another thread is seen by the loop in run.
	 */
	private volatile boolean cancelled;

	public HttpDownloadThread(Context context, HttpTransListener listener)
	{
		this.context = context;
		this.listener = listener;

		if (listener == null) throw new NullPointerException("the OnHttpTransListener object can not be null");
	}

	/**
	 * Trims, lowercases and drops any parameters after ';', so " Text/HTML; charset=UTF-8" becomes
	 * "text/html"; a null type makes trim throw, and the catch returns null.
	 */
	private String normalizeContentType(String type)
	{
		try
		{
			type = type.trim().toLowerCase(Locale.ENGLISH);
			int i = type.indexOf(';');
			if (i == -1)
			{
				return type;
			}

			return type.substring(0, i);
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Thread.start on a finished thread throws IllegalThreadStateException, so start only runs
	 * while the thread has not begun; a finished thread runs the transfer again on a new one.
	 */
	private void ensureStarted()
	{
		if (getState() == State.NEW)
		{
			start();
		}
		else if (getState() == State.TERMINATED)
		{
			new Thread(this).start();
		}
	}

	/**
	 * Redirect handling is switched off so run can resolve and count redirects itself; connect and
	 * read timeouts are both 20 seconds.
	 */
	private int createHttpClient()
	{
		HttpParams params = new BasicHttpParams();

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

		HttpClientParams.setRedirecting(params, false);

		HttpProtocolParams.setUserAgent(params, "Android/SpeechService");

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);

		if (proxy != null)
		{
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		if (credentials != null)
		{
			client.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
		}

		this.client = client;
		return 0;
	}

	/**
	 * Reads the current url, so run calls it again after each redirect. With downloadedLength 1000
	 * the GET carries "Range: bytes=1000-", plus If-Match when an etag is known; a missing upload
	 * file returns 801812.
	 */
	private int createHttpRequest()
	{
		if (requestType == 1)
		{
			HttpGet request = new HttpGet(url);
			if (downloadedLength > 0)
			{
				if (etag != null)
				{
					request.addHeader("If-Match", etag);
				}

				request.addHeader("Range", "bytes=" + downloadedLength + "-");
			}

			this.request = request;
			return 0;
		}
		else
		{
			HttpPost request = new HttpPost(url);

			try
			{
				HttpEntity entity;

				if (requestType == 2)
				{
					entity = new ByteArrayEntity(postData);
				}
				else
				{
					// Not chunked, so the length sent is file.length().
					InputStreamEntity e = new InputStreamEntity(new FileInputStream(file), file.length());
					e.setContentType("application/x-gzip");
					e.setChunked(false);

					entity = e;
				}

				request.setEntity(entity);
			}
			catch (FileNotFoundException e)
			{
				return 801812;
			}

			this.request = request;
			return 0;
		}
	}

	/**
	 * Because the count rises before the compare, maxRetries 3 allows two retries (three attempts)
	 * and maxRetries 0 allows none; an interrupted sleep still returns true.
	 */
	private boolean shouldRetry()
	{
		retryCount++;
		if (retryCount < maxRetries)
		{
			try
			{
				sleep(retryInterval);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	/**
	 * Only sets the flag; run stops at its next check and the listener gets onCancel.
	 */
	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * Resets the retry and redirect counters so each start call gets its own limits.
	 */
	public void startGet(String url, long downloadedLength, String eTag, int bufferSize)
	{
		this.requestType = 1;
		this.url = url;
		this.bufferSize = bufferSize;
		this.downloadedLength = downloadedLength;
		this.retryCount = 0;
		this.redirectCount = 0;
		this.etag = eTag;
		ensureStarted();
	}

	public void startPost(String url, byte[] body, int bufferSize)
	{
		this.requestType = 2;
		this.url = url;
		this.bufferSize = bufferSize;
		this.postData = body;
		this.retryCount = 0;
		this.redirectCount = 0;
		ensureStarted();
	}

	@Override
	public void run()
	{
		// A partial wake lock keeps the CPU running during the transfer; the outer finally
		// releases it on every exit path.
		PowerManager.WakeLock wakeLock = null;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		// Stays -1 if an unchecked exception escapes the try, so the listener then gets
		// onError(-1, null).
		int errorCode = -1;

		String msg = null;

		try
		{
			byte[] buffer = new byte[bufferSize];

			// Starts from the bytes already held so the final length check compares against the
			// whole resource.
			long downloaded = downloadedLength;

			if (context != null)
			{
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Android/SpeechService_HTTP");
				wakeLock.acquire();
			}

			int ret = createHttpClient();
			if (ret != 0)
			{
				msg = "create http client instance error";
				errorCode = ret;
				return;
			}

			ret = createHttpRequest();
			if (ret != 0)
			{
				msg = "create http request instance error";
				errorCode = ret;
				return;
			}

			// Repeats only for retries and redirects; every other path returns and falls through
			// to the finally block.
			while (!cancelled)
			{
				InputStream is = null;

				HttpResponse response;
				try
				{
					response = client.execute(request);
				}
				catch (IllegalArgumentException e)
				{
					errorCode = 801701;
					msg = e.getMessage();
					request.abort();
					if (shouldRetry()) continue;
					return;
				}
				catch (IOException e1)
				{
					errorCode = 801702;
					msg = e1.getMessage();
					request.abort();
					if (shouldRetry()) continue;
					return;
				}

				if (cancelled)
				{
					request.abort();
					return;
				}

				// Decides the expected status: a resumed GET must get 206 Partial Content,
				// anything else 200.
				boolean resume = downloadedLength > 0;
				int code = response.getStatusLine().getStatusCode();
				if ((code == HttpStatus.SC_MOVED_PERMANENTLY) || (code == HttpStatus.SC_MOVED_TEMPORARILY)
						|| (code == HttpStatus.SC_SEE_OTHER) || (code == HttpStatus.SC_TEMPORARY_REDIRECT))
				{
					redirectCount++;
					if (redirectCount > 20)
					{
						request.abort();
						msg = "redirection exceeds max of 20";
						errorCode = 801705;
						return;
					}

					Header location = response.getFirstHeader("Location");
					if (location == null)
					{
						request.abort();
						msg = "redirection location is null";
						errorCode = 801703;
						return;
					}

					try
					{
						URI origUri = new URI(url);
						URI rel = new URI(location.getValue());
						URI uri = origUri.resolve(rel);
						url = uri.toString();
					}
					catch (URISyntaxException e)
					{
						msg = e.getMessage();
						errorCode = 801703;
						request.abort();
						return;
					}

					// The old request is aborted to free its connection before the new one is
					// built.
					request.abort();
					ret = createHttpRequest();
					if (ret != 0)
					{
						msg = "create http request instance error";
						errorCode = ret;

						return;
					}
					continue;
				}

				// The status code itself becomes the error code, so a 404 reaches onError as 404.
				if (((!resume) && (code != HttpStatus.SC_OK)) || ((resume) && (code != HttpStatus.SC_PARTIAL_CONTENT)))
				{
					errorCode = code;
					msg = "http status error, please look in relevent RFCs";
					request.abort();

					if (shouldRetry()) continue;
					return;
				}

				Header header = response.getFirstHeader("Content-Disposition");
				String contentDisposition = null;
				if(header != null)
				{
					contentDisposition = header.getValue();
				}

				header = response.getFirstHeader("Content-Location");
				String contentLocation = null;
				if(header != null)
				{
					contentLocation = header.getValue();
				}

				header = response.getFirstHeader("Content-Type");
				String mimeType = null;
				if(header != null)
				{
					mimeType = normalizeContentType(header.getValue());
				}

				long contentLength = 0;

				header = response.getFirstHeader("Content-Length");
				String contentLengthString = null;

				if (header != null)
				{
					contentLengthString = header.getValue();
				}

				header = response.getFirstHeader("ETag");
				String eTag = null;
				if (header != null)
				{
					eTag = header.getValue();
				}

				if (contentLengthString != null)
				{
					// A malformed Content-Length throws NumberFormatException, which ends the run
					// with onError(-1, null).
					contentLength = Long.parseLong(contentLengthString);
				}

				// A resumed download reports only the remaining bytes, so add what is already there.
				if (downloaded > 0)
					contentLength += downloaded;

				// A missing Content-Length leaves the length at zero on a fresh transfer, which
				// fails here with 801703; a resumed one with 1000 bytes held and Content-Length
				// 500 reports 1500.
				if (contentLength > 0)
				{
					if (!cancelled)
					{
						// A nonzero return from onStart ends the transfer with that code and the
						// listener's own message.
						ret = listener.onStart(contentLength, mimeType, url, eTag, contentDisposition, contentLocation);
						if (cancelled)
						{
							request.abort();
							return;
						}

						if (ret != 0)
						{
							errorCode = ret;
							msg = listener.getErrorMessage();
							request.abort();
							return;
						}
					}
					else
					{
						request.abort();
						return;
					}
				}
				else
				{
					errorCode = 801703;
					msg = "http content length is not positive";
					request.abort();
					return;
				}

				try
				{
					is = response.getEntity().getContent();
					int read;

					if (cancelled)
					{
						request.abort();
						return;
					}
					while (true)
					{
						// Cancellation is checked after every blocking read so a cancel does not
						// wait for the whole body.
						read = is.read(buffer);

						if (cancelled)
						{
							request.abort();
							return;
						}
						if (read == -1)
						{
							break;
						}

						// Only the first read bytes of the reused buffer are valid; if cancelled,
						// no error is recorded because onCancel will be reported instead.
						if ((ret = listener.onData(buffer, read)) != 0)
						{
							if (!cancelled)
							{
								errorCode = ret;
								msg = listener.getErrorMessage();
							}
							request.abort();
							return;
						}

						downloaded += read;
						if (cancelled)
						{
							request.abort();
							return;
						}
					}

					// The bytes held plus the bytes received must equal the announced total, for
					// example 1000 + 500 = 1500.
					if (downloaded != contentLength)
					{
						msg = "http content length and downloaded length is not valid";
						errorCode = 801703;
						request.abort();
						return;
					}

					msg = null;
					errorCode = 0;
					return;
				}
				catch (IOException e)
				{
					msg = e.getMessage();
					errorCode = 801702;
					request.abort();

					// A read failure mid-body is retried under the same limit as a failed execute.
					if (shouldRetry()) continue;
					return;
				}
				finally
				{
					// Runs on every exit from the body loop, including cancellation and retry.
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{

						}
					}
				}
			}
		}
		finally
		{
			// Runs after every return in the try, so the wake lock, the connections and the final
			// callback are always handled.
			if (wakeLock != null)
			{
				wakeLock.release();
			}
			
			if (client != null)
			{
				// Closes pooled connections; setting the client to null means the next run builds
				// a new one.
				client.getConnectionManager().shutdown();
				client = null;
			}
			
			try
			{
				// Cancellation wins even if the transfer had just finished; listener exceptions
				// are printed so they cannot escape the thread.
				if (cancelled)
				{
					listener.onCancel();
				}
				else if(errorCode == 0)
				{
					listener.onFinish();
				}
				else
				{
					listener.onError(errorCode, msg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
