/*
 * Creates a package-named folder on external storage with a downImg folder inside for downloaded
 * images.
 */
package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {

	private static File file;
	private static File downImg;

	/**
	 * 程序初始化创建统一的文件
	 * @param context
	 */
	public static void init(Context context){
		File sdFile = Environment.getExternalStorageDirectory();
		file = new File(sdFile, context.getPackageName());
		// mkdir returns false when the folder already exists, so downImg is only set here on first
		// creation.
		boolean mkdir = file.mkdir();
		if(mkdir){
			initDownImgFile(file);
		}
	}
	
	/* 
	 * 创建downImg文件夹, 并初始化
	 */
	private static void initDownImgFile(File sdFile) {
		downImg = new File(sdFile, "downImg");
		downImg.mkdir();
	}

	/**
	 * 下载图片的存储路径, 不存在时创建
	 * 
	 * @return downImg 文件夹File
	 */
	public static File getDownImgFile(){
		// init must run first; while file is null, downImg resolves to the relative path
		// "downImg".
		if(downImg == null || !downImg.exists()){
			initDownImgFile(file);
		}
		return downImg;
	}
}
