package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Multipart upload request over HTTP protocol.
 */
public class MultipartUploadRequest extends HttpUploadRequest {

	private final ArrayList<MultipartUploadFile> filesToUpload = new ArrayList<MultipartUploadFile>();
	private final ArrayList<NameValue> parameters = new ArrayList<NameValue>();

	/**
	 * Sets up a new multipart upload request.
	 * @param url the URL which should be called to upload the file(s).
	 */
	public MultipartUploadRequest(String url, String jwt) {
		super(url, jwt);
	}

	/**
	 * Adds a parameter with the specified name once for every value in the
	 * specified list.
	 * @param paramName the name of the parameter to be added.
	 * @param value a list containing the parameter values.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	public MultipartUploadRequest addArrayParameter(final String paramName, final List<String> value) {
		for (String item : value) 
			parameters.add(new NameValue(paramName, item));
		return this;
	}
	/**
	 * Adds a parameter with the specified name once for every value in the
	 * specified array.
	 * @param paramName the name of the parameter to be added.
	 * @param values an array containing the parameter values.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	public MultipartUploadRequest addArrayParameter(final String paramName, final String... values) {
		for (String value : values)
			parameters.add(new NameValue(paramName, value));
		return this;
	}
	/**
	 * Adds a file to be uploaded, without an explicit MIME type or file name.
	 * @param paramName the request parameter name of the file. This is probably
	 * going to be something like "file" or an array in the form "file[]".
	 * @param fileToUpload the full path to the file to upload.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	public MultipartUploadRequest addFileToUpload(final String paramName, final String fileToUpload) throws FileNotFoundException,IllegalArgumentException {
		return addFileToUpload(paramName, fileToUpload, null, null);
	}

	/**
	 * Adds a file to be uploaded.
	 * @param paramName the request parameter name of the file. This is probably
	 * going to be something like "file" or an array in the form "file[]".
	 * @param fileToUpload the full path to the file to upload.
	 * @param MIMEType the type of the file to upload.
	 * @param fileName The name of the file as specified in the Content-Disposition
	 * header in the HTTP request.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	public MultipartUploadRequest addFileToUpload(final String paramName, final String fileToUpload, final String MIMEType, final String fileName) throws FileNotFoundException,IllegalArgumentException {
		filesToUpload.add(new MultipartUploadFile(paramName, fileToUpload, MIMEType, fileName));
		return this;
	}
	
	/**
	 * Adds a HTTP request header to this request.
	 * @param name the name of the header.
	 * @param value the value of the header.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	@Override
	public MultipartUploadRequest addHeader(final String name, final String value) {
		super.addHeader(name, value);
		return this;
	}
	
	/**
	 * Adds a string parameter to the request.
	 * @param paramName the name of the parameter.
	 * @param value the value of the parameter.
	 * @return {@link MultipartUploadRequest} in order to chain calls.
	 */
	public MultipartUploadRequest addParameter(final String paramName, final String value) {
		parameters.add(new NameValue(paramName, value));
		return this;
	}

	protected ArrayList<MultipartUploadFile> getFilesToUpload() {
		return filesToUpload;
	}

	protected ArrayList<NameValue> getParameters() {
		return parameters;
	}
	
	@Override
	protected void initializeIntent(final Intent intent) {
		super.initializeIntent(intent);
		intent.putExtra("uploadType", "multipart");
		intent.putParcelableArrayListExtra("files", getFilesToUpload());
		intent.putParcelableArrayListExtra("requestParameters", getParameters());
	}

	@Override
	public MultipartUploadRequest setCustomUserAgent(final String userAgent) {
		super.setCustomUserAgent(userAgent);
		return this;
	}

	@Override
	public MultipartUploadRequest setJson(String mJson) {
		super.setJson(mJson);
		return this;
	}

	@Override
	public MultipartUploadRequest setMaxRetries(final int nbRetries) {
		super.setMaxRetries(nbRetries);
		return this;
	}

	@Override
	public MultipartUploadRequest setMethod(final String method) {
		super.setMethod(method);
		return this;
	}

	@Override
	protected void validate() throws IllegalArgumentException,MalformedURLException {
		super.validate();
	}
}
