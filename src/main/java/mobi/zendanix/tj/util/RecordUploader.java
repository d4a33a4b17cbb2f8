/*
 * Appends a record to a private app file, then decides from file sizes whether to zip and upload
 * it now, and reports the outcome as a short status string. An upload runs only after a successful
 * write, size check and zip. A non-null result from HttpUploader.upload counts as success.
 */
package mobi.zendanix.tj.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class RecordUploader {
	
	public static String saveAndUpload(Context context,String fileName,String zipFileName,String content,boolean isUploadNow,String uploadUrl,HttpUploader.UploadCallback uploadCallback){
		String fileFolder="";
		String filePath="";
		try {
			// MODE_APPEND keeps earlier records, so the file grows with each call.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_APPEND);
			fos.write(content.getBytes());
			fos.close();
			fileFolder = context.getFilesDir().getPath();
			filePath=fileFolder+File.separator+fileName;
		} catch (Exception e) {
			e.printStackTrace();
			return "create file error";
		}
		
		File zipFile=null;
		File srcFile=null;
		try {
			srcFile=new File(filePath);
			if(srcFile.exists() && srcFile.isFile()){
				long srcFileLength=srcFile.length();
				DebugLog.log(fileName+" length:"+String.valueOf(srcFileLength));
				// Length is read after the append, so zero means both the old file and this
				// content were empty.
				if(srcFileLength==0L){
					return "tj data is null ";
				}
				// records of 512 KB or more are uploaded right away
				if(srcFileLength>=524288L){
					isUploadNow=true;
				}
			}
			// An empty archive is created if it is absent so that its length can be read; a fresh
			// one reports 0 and forces no upload.
			zipFile=new File(fileFolder,zipFileName);
			if (!zipFile.exists()) {
				zipFile.createNewFile();
			}
			if(zipFile.exists() && zipFile.isFile()){
				long zipFileLength=zipFile.length();

				DebugLog.log(zipFileName+" length:"+String.valueOf(zipFileLength));

				// archives of 32 KB or more are uploaded right away
				if(zipFileLength>=32768L){
					isUploadNow=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "create zip error";
		}
		
		if(isUploadNow){
			try {
			
				ZipUtil.zip(filePath,  zipFile.getAbsolutePath());
				if(zipFile.exists() && zipFile.isFile()){
					long zipFileLength=zipFile.length();
					DebugLog.log(zipFileName+" length:"+String.valueOf(zipFileLength));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "zip error";
			}
			if(HttpUploader.upload(srcFile, zipFile, uploadUrl,uploadCallback)==null){
				return "upload fail";
			}else{
				return "upload success";
			}
		}else{
			return "record success";
		}
		
	}

}
