package com.elsanix.tennisworld.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;

/**
 * Some helpers are static and others are instance methods, so the instance ones need a ShareUtils
 * object.
 */
public class ShareUtils {

	/**
	 * Every share builds a fresh ShareAction for one platform, and the result is reported through
	 * shareListener.
	 */
	public void shareTextAction(Activity context, SHARE_MEDIA share_media, String str, UMShareListener shareListener) {
		new ShareAction(context).setPlatform(share_media)
				.withText(str)
				.setCallback(shareListener).share();
	}

	/**
	 * 新建一个image对象
	 * 
	 * @param context
	 * @param url_path
	 *            图片网络url地址
	 */
	public static UMImage creatImage(Context context, String url_path) {
		// String overload. creatUMWeb, creatMusic and creatVideo use it for their thumbnails, so
		// those thumbnails must be given as a URL or path string.
		UMImage uMImage = new UMImage(context, url_path);
		return uMImage;
	}

	/**
	 * 新建一个对象
	 * 
	 * @param context
	 * @param file
	 *            要传输的图片文件File
	 */
	public UMImage creatImage(Context context, File file) {
		UMImage uMImage = new UMImage(context, file);
		return uMImage;
	}

	/**
	 * 新建一个对象
	 * 
	 * @param context
	 * @param resId
	 *            资源id
	 */
	public static UMImage creatImage(Context context, int resId) {
		UMImage uMImage = new UMImage(context, resId);
		return uMImage;
	}

	/**
	 * 新建一个对象
	 * 
	 * @param context
	 * @param bm
	 *            位图图片
	 */
	public UMImage creatImage(Context context, Bitmap bm) {
		UMImage uMImage = new UMImage(context, bm);
		return uMImage;
	}

	/**
	 * 新建一个对象
	 * 
	 * @param context
	 * @param bytes
	 *            图片的二进制流
	 */
	public UMImage creatImage(Context context, byte[] bytes) {
		UMImage uMImage = new UMImage(context, bytes);
		return uMImage;
	}

	/**
	 * 设置缩略图
	 * 
	 * @param context
	 * @param uMImage
	 *            要设置缩略图的ＵＭＩmage
	 * @param resId
	 *            图片资源id
	 */
	public void setThumb(Context context,UMImage uMImage,int resId){
		// The resource is wrapped in its own UMImage and attached as the thumbnail, changing
		// uMImage in place.
		UMImage thumb =  new UMImage(context, resId);
		uMImage.setThumb(thumb);
	}


	/**
	 * 新建一个图片分享
	 * 
	 * @param context
	 *            上下文
	 * @param share_media
	 *            分享的方向media
	 * @param shareListener
	 *            分享监听
	 * @param uMImage
	 *            分享的图片
	 * @param str
	 *            文本
	 */
	public void shareImageAction(Activity context, SHARE_MEDIA share_media,
			String str, UMShareListener shareListener, UMImage uMImage) {
		// The text and the image are sent in a single share to the chosen platform.
		new ShareAction(context).setPlatform(share_media).withText(str)
				.setCallback(shareListener).withMedia(uMImage).share();
	}

	/**
	 * 
	 * @param context
	 * @param webUrl
	 *            分享链接, 为空时使用默认链接
	 * @param title
	 *            分享的标题
	 * @param imgId
	 *            分享的图片
	 * @param detail
	 *            链接详情
	 * @return UMWeb
	 */
	public static UMWeb creatUMWeb(Context context, String webUrl, String title, int imgId,
			String detail) {
		// A null or empty webUrl falls back to a fixed default link, so this overload always
		// shares some link.
		String url = TextUtils.isEmpty(webUrl)?"http://www.share.example/":webUrl;
		UMWeb umWeb = new UMWeb(url);
		umWeb.setTitle(title); 
		
		umWeb.setThumb(creatImage(context, imgId)); 
		umWeb.setDescription(detail); 
		return umWeb;
	}
	/**
	 * 
	 * @param context
	 * @param webUrl
	 *            分享链接
	 * @param title
	 *            分享的标题
	 * @param ImgId
	 *            分享的图片地址
	 * @param detail
	 *            链接详情
	 * @return UMWeb
	 */
	public static UMWeb creatUMWeb(Context context, String webUrl, String title, String ImgId,
								   String detail) {
		// Unlike the int overload, webUrl is passed through as is, with no default for empty
		// input.
		UMWeb umWeb = new UMWeb(webUrl);
		umWeb.setTitle(title);

		// ImgId here is an image address string, not a resource id, so it goes through the String
		// overload of creatImage.
		umWeb.setThumb(creatImage(context, ImgId));
		umWeb.setDescription(detail);
		return umWeb;
	}

	/**
	 * 新建一个链接分享
	 * 
	 * @param context
	 * @param share_media
	 * @param shareListener
	 * @param umWeb
	 */
	public static void shareWebAction(Activity context,
			SHARE_MEDIA share_media, UMShareListener shareListener,
			UMWeb umWeb) {
		// Link shares send no separate text; the title and description come from umWeb.
		new ShareAction(context).setPlatform(share_media)
				.setCallback(shareListener).withMedia(umWeb).share();
	}

	/**
	 * 
	 * @param context
	 * @param musicLink
	 *            音乐链接
	 * @param title
	 *            分享的标题
	 * @param detailUrl
	 *            点击查看详情网页
	 * @param imgUrl
	 *            音乐图片
	 * @param content
	 *            音乐内容
	 */
	public UMusic creatMusic(Context context, String musicLink, String title,
			String detailUrl, String imgUrl, String content) {
		UMusic uMusic = new UMusic(musicLink);
		uMusic.setTitle(title);// 音乐分享的标题

		// detailUrl is the page opened when the shared card is tapped, separate from musicLink,
		// which is the audio itself.
		uMusic.setmTargetUrl(detailUrl);// 对应的网页链接

		uMusic.setThumb(creatImage(context, imgUrl));
		uMusic.setDescription(content);

		return uMusic;
	}

	/**
	 * 新建一个音乐分享
	 * 
	 * @param context
	 * 
	 * @param share_media
	 * @param shareListener
	 * @param uMusic
	 */
	public void shareMusicAction(Activity context, SHARE_MEDIA share_media,
			String txt, UMShareListener shareListener, UMusic uMusic) {
		
		new ShareAction(context).setPlatform(share_media).withText(txt)
				.setCallback(shareListener).withMedia(uMusic).share();
	}

	/**
	 * 新建一个video
	 * 
	 * @param context
	 * @param videourl
	 * @param title
	 * @param video_img
	 * @param content
	 */
	public UMVideo creatVideo(Context context, String videourl, String title,
			String video_img, String content) {
		UMVideo uMVideo = new UMVideo(videourl);
		uMVideo.setTitle(title);
		// As with music, the thumbnail is taken from a URL string.
		uMVideo.setThumb(creatImage(context, video_img));
		uMVideo.setDescription(content);

		return uMVideo;
	}

	/**
	 * 新建一个视屏分享
	 * 
	 * @param context
	 * 
	 * @param share_media
	 * @param shareListener
	 * @param uMVideo
	 */
	public void shareVideoAction(Activity context, SHARE_MEDIA share_media,
			String txt, UMShareListener shareListener, UMVideo uMVideo) {
		new ShareAction(context).setPlatform(share_media).withText(txt)
				.setCallback(shareListener).withMedia(uMVideo).share();
	}
}
