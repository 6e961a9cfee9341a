/*
 * Builds image and attachment URLs by joining relative paths and ids onto server base addresses
 * held by YFHttpClient. Five of the six builders return null for an empty path or id, so callers
 * can skip loading. appenEnclosureUrl always builds a URL, and getUrlList splits a comma-separated
 * list of image paths.
 */
package cn.dorretia.hr.eat.tools;

import android.text.TextUtils;

import cn.dorretia.hr.eat.net.YFHttpClient;

public class ImageAppendUtil {

    /**
     * 拼凑地址
     *
     * @param url 图片地址
     */
    public static String appenImg(String url) {
        return TextUtils.isEmpty(url) ? null : YFHttpClient.SERVER_DOMAIN_SHOW_IMG + "file/"+url;
    }
    /**
     * 拼凑地址(课程icon路径)
     *
     * @param pxbid 培训班ID
     */
    public static String getIcon(String pxbid) {
        return TextUtils.isEmpty(pxbid) ? null : YFHttpClient.SERVER_DOMAIN_SHOW_IMG + "file/pxb/"+pxbid+ "/localImg";
    }


    /**
     *    拼头像和lesson图片
     *
     * @param url 图片地址
     * @param pernr 用户id
     */
    public static String appenImg(String url,String pernr) {
        // Only url is checked; a null pernr is joined in as the text "null".
        return TextUtils.isEmpty(url) ? null : YFHttpClient.SERVER_DOMAIN_SHOW_IMG + "/app/user/"+pernr+"/pxb/getJgImg/"+url;
    }

    /**
     * 拼凑url(新闻咨询图片地址)
     *
     * @param url
     */
    public static String appenNewsImg(String url) {
        return TextUtils.isEmpty(url) ? null : YFHttpClient.SERVER_DOMAIN_SHOW_IMG_NEWS + "file/" + url;
    }

    public static String appenEnclosureUrl(String pernr,String fileName,String lessonId) {
        // There are no emptiness checks here: null arguments become "null" path segments and a URL
        // is still returned.
        return YFHttpClient.SERVER_DOMAIN_SHOW_IMG + "/app/user/"+pernr+"/lessonId/"+lessonId+"/fileName/"+fileName+"/enclosure";
    }


    /**
     *    学分银行图片拼接
     *
     * @param code code
     */
    public static String getPlanIcon(String code) {
        return TextUtils.isEmpty(code) ? null : YFHttpClient.SERVER_DOMAIN_SHOW_IMG + "/app/user/"+code+"/localImg";
    }

    /**
     * 根据逗号切割url为数组
     * @param url
     */
    public static String[] getUrlList(String url){

        String[] listUrl;
        try {
            // A null url makes split throw, so the catch returns a one-element array holding null.
            // An empty string gives one empty element, and "a.jpg,b.jpg" gives two paths.
            listUrl = url.split(",");
        } catch (Exception e) {
            listUrl = new String[]{url};// 解析失败就是只有一张照片
        }

        return listUrl;
    }



}
