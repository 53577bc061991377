/*
 * Builds song API URLs and cache digests, clamps page sizes into range, and assembles download
 * file names from song metadata.
 */
package com.baidu.music.helper;

import com.baidu.i.FileSystemUtils;
import com.baidu.i.f;
import com.baidu.i.g;

/**
 * 音乐业务相关帮忙类
 * 
 * 
 */
public class MusicHelper {

    /**
     * 获取歌曲链接接口地址
     * 
     * @param method 接口种类 1：getInfos， 2：down，其他：baseInfo
     * @param https 是否要https安全接口
     * @return
     */
    public static String getMusicUrl(int method, boolean https) {
        // https applies only to methods 1 and 2; any other method falls through to the plain http
        // baseInfo URL even when https is requested.
        if (https) {
            if (method == 2) {
                return "https://openapi.baidu.com/rest/2.0/music/song/down?";
            } else if (method == 1) {
                return "https://openapi.baidu.com/rest/2.0/music/song/getInfos?";
            }
        }

        return method == 2 ? "http://openapi.baidu.com/rest/2.0/music/song/down?"
                : method == 1 ? "http://openapi.baidu.com/rest/2.0/music/song/getInfos?"
                : "http://openapi.baidu.com/rest/2.0/music/song/baseInfo?";
    }

    public static String getSongUrlDigest(long songid, int method, String rate) {
        // The rate is parsed as an int, so a non-numeric string throws NumberFormatException;
        // "320" selects https while "128" stays on http.
        boolean https = Integer.parseInt(rate) > 128;
        String url = MusicHelper.getMusicUrl(method, https);
        // The URL already ends in '?', so the digested text takes the form of the URL followed by
        // "&songid=123".
        String digest = url + "&songid=" + Long.toString(songid);

        return f.a(digest);
    }

    /**
     * 验证page size的合法性
     * 
     * @param pageSize page size
     * @return
     */
    public static int getPageSize(int pageSize) {
        // For example, 0 or -5 becomes 10, 150 becomes 100 and 50 stays 50; exactly 100 also
        // returns 100.
        if (pageSize <= 0) {
            pageSize = 10;
        } else if (pageSize >= 100) {
            pageSize = 100;
        }

        return pageSize;
    }
    
  
    /**
     * 生成文件名字
     * @param songName
     * @param singerName
     * @param albumName
     * @param genreName
     * @param filetype
     * @return
     */
    public static String generateFileName(String songName , String singerName, String albumName, String genreName, String filetype){
    	
    	// Parts are taken in the order song, singer, album, genre, each only if it passes the g.a
    	// check and, except genre, is shorter than its limit (50, 30, 50 characters); a '-' goes
    	// before a part only when text already precedes it.
    	String fileRealName = "";
    	
    	if( !g.a(songName) && songName.length()   < 50 ){
    		fileRealName = fileRealName + songName ;
    	}
    	if( !g.a(singerName) && singerName.length()  < 30 ){
    		if( !g.a(fileRealName))
    			fileRealName = fileRealName + "-" ;
    		fileRealName = fileRealName + singerName;
    	}
    	
    	if( !g.a(albumName) && albumName.length() < 50 ){
    		if( !g.a(fileRealName))
    			fileRealName = fileRealName + "-" ;
   			fileRealName = fileRealName + albumName;
   		}
   
    	if( !g.a(genreName) ){
    		if( !g.a(fileRealName))
    			fileRealName = fileRealName + "-" ;
    		fileRealName = fileRealName + genreName;
    	}
    	
    	// The file type is appended with no separator, so any dot has to come from filetype
    	// itself: parts "A", "B", "C", "D" with ".mp3" give "A-B-C-D.mp3" before character
    	// removal.
    	if( !g.a(filetype) ){
    		fileRealName = fileRealName +filetype;
    	}
    	//去除非法字符
    	fileRealName = FileSystemUtils.removeInvalidFileNameChars(fileRealName);
    	
    	return fileRealName;
    }
}
