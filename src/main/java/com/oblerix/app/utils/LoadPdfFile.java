/*
 * Downloads a PDF course file over HTTP or HTTPS into AppContext's PDF directory and opens it in
 * MuPDFActivity, or opens an already downloaded copy at once. The singleton's constructor starts a
 * background thread that polls pdfUrlPath every 500 ms. loadPdfData hands that thread work by
 * setting the field and showing a wait dialog; the thread then calls showPDF, clears the field and
 * hides the dialog. setDataParam should be called before loadPdfData, because the values it stores
 * become the viewer intent's extras.
 */
package com.oblerix.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.oblerix.app.R;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.dialog.DialogControl;
import com.oblerix.app.dialog.DialogHelper;
import com.oblerix.app.dialog.WaitDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class LoadPdfFile implements DialogControl{
	/**
	 * Static and overwritten by every getInstance call, so the latest caller's Activity shows the
	 * dialog and starts the viewer.
	 */
	private static Activity act;

	private static LoadPdfFile instance;
	private boolean isRunning = false;
	
	/**
	 * loadPdfData writes this field and the polling thread reads and clears it; a non-empty value
	 * means a download is pending.
	 */
	private String pdfUrlPath = "";
	private WaitDialog _waitDialog;
	/**
	 * Gates the wait dialog: showWaitDialog shows it only while this is true, and hideWaitDialog
	 * resets it.
	 */
	public boolean _isVisible = false;
	
	private int material_type = 0;
	private int material_id = 0;
	private String name = "";
	private String url = "";
	private int collectionId;
	private int openTourist;
	private boolean isShowCollect;//是否显示收藏按钮
	
	private LoadPdfFile() {
		loadPdfDataThreah ldt = new loadPdfDataThreah();
		isRunning = true;
		ldt.start();
	}

	public static LoadPdfFile getInstance(Activity context) {
		act = context;
		if (instance == null) {
			instance = new LoadPdfFile();
		}
		return instance;
	}

	public void setDataParam(int material_type, int material_id, String name, String url, int collectionId, boolean isShowCollect){
		this.material_type = material_type;
		this.material_id = material_id;
		this.name = name;
		this.url = url;
		this.collectionId = collectionId;
		this.isShowCollect = isShowCollect;
	}
	
	/**
	 * Ends the polling loop after its current pass; the next getInstance then starts a new thread.
	 */
	public void destroy() {
		isRunning = false;
		pdfUrlPath = "";
		instance = null;
	}

	/**
	 * Decodes the URL, takes the name returned by FileUtil.getFileName, then turns spaces, "%20"
	 * and any remaining "%" into underscores; for a URL ending in "my%20notes.pdf", the decoded
	 * "my notes.pdf" becomes "my_notes.pdf".
	 */
	private String getPDFFileName(String pdfUrlPath){
		TLog.log("urlpath", " ************ " + pdfUrlPath);
		String urlDecode = URLDecoder.decode(pdfUrlPath);
		TLog.log("PDF文件的名字urlDecode", " ************ " + urlDecode);
		String fileName = FileUtil.getFileName(urlDecode);
		
		TLog.log("PDF文件的名字00", " ************ " + fileName);
		
		fileName = fileName.replaceAll(" ", "_").replaceAll("%20", "_");
		TLog.log("PDF文件的名字11", " ************ " + fileName);
		
		fileName = fileName.replaceAll("%", "_");
		TLog.log("PDF文件的名字22", " ************ " + fileName);
		return fileName;
	}
	
	/**
	 * 加载pdf文件
	 * 
	 * @param pdfUrlPath
	 */
	public void loadPdfData(String pdfUrlPath){
		TLog.log("pdfUrlPath ------ >", " == " + pdfUrlPath);
		if(!StringUtils.isEmpty(pdfUrlPath) && (pdfUrlPath.startsWith("http://") || pdfUrlPath.startsWith("https://"))){
			String fileName = getPDFFileName(pdfUrlPath);
			// A file with this name already in the PDF directory is opened directly, with no
			// download.
			if(FileUtil.checkFilePathExists(AppContext.getInstance().FILE_PDF_DIRCTORY + fileName)){
				String path = createDir(fileName);
				Uri uri = Uri.parse(path);
			 	Intent intent = new Intent(act,MuPDFActivity.class);
			 	intent.putExtra("video_rul", url);
			 	intent.putExtra("name", name);
			 	intent.putExtra("material_type", material_type);
			 	intent.putExtra("material_id", material_id);
			 	intent.putExtra("collection_id", collectionId);
			 	intent.putExtra("isShowCollect", isShowCollect);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				act.startActivity(intent);
			}else{
				// Must be set before showWaitDialog, which otherwise returns null without showing
				// anything.
				_isVisible = true;
				showWaitDialog("正在加载课件...");
				// Spaces are sent as %20 in the request; because getPDFFileName decodes first,
				// this spelling maps to the same local file name the cache check above used.
				this.pdfUrlPath = pdfUrlPath.replaceAll(" ", "%20");
			}
		}else{
			AppContext.showToast("您要访问的课件不存在！");
		}
	}

	public void showPDF(String urlpath) throws Exception {

		URL fileUrl = new URL(urlpath);

		String path = createDir(getPDFFileName(urlpath));

		byte[] buffer = new byte[8192];
		int bytesRead;
		int ava = 0;
		try {
			HttpURLConnection urlcon;
			urlcon = (HttpURLConnection) fileUrl.openConnection();
			urlcon.setRequestProperty("User-Agent", "PacificHttpClient");
			urlcon.setRequestProperty("Accept-Encoding", "identity");
			double fileLength = urlcon.getContentLength();
			// The body is read from a stream opened on the URL itself, while urlcon supplies only
			// the content length.
			BufferedInputStream bin = new BufferedInputStream(fileUrl.openStream());
			BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));

			while ((bytesRead = bin.read(buffer)) > -1) {
				bout.write(buffer, 0, bytesRead);
				ava += bytesRead;
				// fileLength is a double, so this divides in floating point; 4096 of 16384 bytes
				// gives floor(0.25 * 100) = 25. Progress is only logged.
				int percent = (int) Math.floor(ava / fileLength * 100);
				TLog.log("已下载", String.valueOf(percent)+"%");
			}
			bout.flush();
			bout.close();

			TLog.log("path", " ////////// " + path);
			
			// Clears the request so the polling thread does not download it again.
			pdfUrlPath = null;
			
			Uri uri = Uri.parse(path);
		 	Intent intent = new Intent(act,MuPDFActivity.class);
		 	intent.putExtra("video_rul", url);
		 	intent.putExtra("name", name);
		 	intent.putExtra("material_type", material_type);
		 	intent.putExtra("material_id", material_id);
		 	intent.putExtra("collection_id", collectionId);
		 	intent.putExtra("isShowCollect", isShowCollect);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			act.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建目录
	 * @param filename
	 * @return
	 */
	private String createDir(String filename){

		// FILE_PDF_DIRCTORY is joined to the file name with no separator added, so it must already
		// end with one; the directory is created on demand.
		String path = AppContext.getInstance().FILE_PDF_DIRCTORY;
		File path1 = new File(path);
		if (!path1.exists()) {
			path1.mkdirs();
		}
		path += filename;
		return path;
	}
	
	class loadPdfDataThreah extends Thread {
		@Override
		public void run() {
			// A request is picked up within about 500 ms. pdfUrlPath is cleared only after showPDF
			// returns, so an exception escaping showPDF leaves it set and the download runs again
			// on the next pass.
			while (isRunning) {
				try {

					if (!StringUtils.isEmpty(pdfUrlPath)) {
						showPDF(pdfUrlPath);
						pdfUrlPath = null;
						
						hideWaitDialog();
					}
					sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public WaitDialog showWaitDialog() {return showWaitDialog(R.string.loading);}
	@Override
	public WaitDialog showWaitDialog(int resid) {return showWaitDialog(act.getString(resid));}
	@Override
	public WaitDialog showWaitDialog(String message) {
		if (_isVisible) {
			// An existing dialog is reused and only its message is updated.
			if (_waitDialog == null) {_waitDialog = DialogHelper.getWaitDialog(act, message);}
			if (_waitDialog != null) {_waitDialog.setMessage(message);_waitDialog.show();}
			return _waitDialog;
		}
		return null;
	}
	@Override
	public void hideWaitDialog() {
		// Does nothing unless a dialog was shown through loadPdfData; exceptions from dismiss are
		// logged.
		if (_isVisible && _waitDialog != null) {
			try {
				_isVisible = false;
				_waitDialog.dismiss();
				_waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
