package com.iflytek.voiceads.update.http;

/**
 * What HttpDownloadThread reports to its caller. onStart and onData return 0 to go on; any other
 * value ends the transfer with that code and getErrorMessage's text. Exactly one of onCancel,
 * onFinish or onError ends each transfer.
 */
interface HttpTransListener
{
	int onStart(long total, String mimeType, String url, String eTag, String contentDisposition,
			String contentLocation);

	int onData(byte[] data, int length);

	String getErrorMessage();

	void onCancel();

	void onFinish();

	void onError(int code, String message);
}
