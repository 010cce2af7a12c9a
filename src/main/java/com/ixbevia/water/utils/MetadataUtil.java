/*
 * Reads an MP4 file's metadata with the metadata-extractor library and scans every tag of every
 * directory, collecting the capture time and the GPS coordinates into a map. Coordinates arrive as
 * degree/minute/second text and are turned into decimal degrees by result, which relies on div for
 * rounded BigDecimal division. Read errors are printed, and the map gathered so far is returned.
 */
package com.ixbevia.water.utils;

import com.drew.imaging.ImageProcessingException;
import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MetadataUtil {
    /**
     * 读取拍摄时间和GPS信息
     */
    public static Map metadataExtractor(String mp4FilePath){
        // Keys are "datetime" (a String) and "Latitude"/"Longitude" (boxed doubles from result);
        // any key whose tag is not found is simply absent.
        Map map = new HashMap<String, String>();
        File file = new File(mp4FilePath);
        try {
            Metadata metadata = Mp4MetadataReader.readMetadata(file);
            for (Directory directory : metadata.getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    System.out.println(tag);
                    System.out.println("======>"+tag.getTagName());
                    System.out.println("======>"+tag.getDescription());
                    // Tags are matched by name across all directories, so if the same name shows
                    // up in more than one directory, the last one seen wins.
                    if("Date/Time".equals(tag.getTagName())) {
                        System.out.println("拍照时间：======>" + tag.getDescription());
                        map.put("datetime",tag.getDescription());
                    }
                    if("GPS Latitude".equals(tag.getTagName())) {
                        System.out.println("纬度：======>" + tag.getDescription());
                        map.put("Latitude",result(tag.getDescription()));
                    }
                    if("GPS Longitude".equals(tag.getTagName())) {
                        System.out.println("经度：======>" + tag.getDescription());
                        map.put("Longitude",result(tag.getDescription()));
                    }
                }
            }
        } catch (ImageProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static  double result(String latitude){
        //将 度°分'秒" 格式转换为十进制度数
        latitude = latitude.replace(" ","");
        // result expects the marks °, ' and " in that order after spaces are stripped, for example
        // "12°30'36.5\"", and slices the number between each pair of marks.
        int weizhi0 = latitude.indexOf("°");

        int weizhi1 = latitude.indexOf("'");

        int weizhi2 = latitude.indexOf("\"");

        int latitudeInt = Integer.valueOf(latitude.substring(0,weizhi0));
        int latitudeFen = Integer.valueOf(latitude.substring(weizhi0+1,weizhi1));
        double latitudeMiao = Double.valueOf(latitude.substring(weizhi1+1,weizhi2));
        System.out.println(latitude.substring(0,weizhi0));
        System.out.println(latitude.substring(weizhi0+1,weizhi1));
        System.out.println(latitude.substring(weizhi1+1,weizhi2));

        //南纬、西经度数为负，分秒同样减去
        double latitudeDouble = latitude.startsWith("-") ? latitudeInt-div(latitudeFen,60,8)-div(latitudeMiao,3600,8)
                : latitudeInt+div(latitudeFen,60,8)+div(latitudeMiao,3600,8);
        System.out.println("===-----===="+latitudeDouble);

        return latitudeDouble;
    }

    /**
     * Divides with BigDecimal to scale decimal places, rounding half up, then converts back to
     * double; for example div(30, 60, 8) gives 0.50000000, returned as 0.5.
     */
    public static double div(double v1,double v2,int scale){
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
