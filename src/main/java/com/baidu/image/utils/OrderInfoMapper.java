/*
 * Copies the fields of an OrderInfo into a new string map, one entry per getter, under fixed
 * parameter names. The map holds the raw getter values with no encoding, validation or ordering,
 * so the signature and its type travel alongside the other fields as ordinary entries.
 */
package com.baidu.image.utils;

import com.baidu.image.protocol.depositcreateorder.OrderInfo;

import java.util.HashMap;

public class OrderInfoMapper {
    public static HashMap<String, String> toParamMap(OrderInfo orderInfo) {
        // HashMap accepts null values, so a getter that returns null still leaves its key present,
        // mapped to null; iteration order follows hashing, not the put order.
        HashMap<String, String> paramMap = new HashMap<String, String>();

        // Keys are literal strings; changing one renames the parameter every consumer of this map
        // sees.
        paramMap.put("customerId", orderInfo.getCustomerId());
        paramMap.put("service", orderInfo.getService());
        paramMap.put("orderId", orderInfo.getOrderId());
        paramMap.put("orderCreateTime", orderInfo.getOrderCreateTime());
        paramMap.put("orderExpireTime", orderInfo.getOrderExpireTime());
        paramMap.put("deviceType", orderInfo.getDeviceType());
        paramMap.put("payAmount", orderInfo.getPayAmount());
        paramMap.put("originalAmount", orderInfo.getOriginalAmount());
        paramMap.put("returnUrl", orderInfo.getReturnUrl());
        paramMap.put("notifyUrl", orderInfo.getNotifyUrl());
        paramMap.put("passuid", orderInfo.getPassuid());
        paramMap.put("title", orderInfo.getTitle());
        paramMap.put("mobile", orderInfo.getMobile());
        paramMap.put("itemInfo", orderInfo.getItemInfo());
        paramMap.put("defaultResPage", orderInfo.getDefaultResPage());
        paramMap.put("sdk", orderInfo.getSdk());
        paramMap.put("sign", orderInfo.getSign());
        paramMap.put("signType", orderInfo.getSignType());
        paramMap.put("tn", orderInfo.getTn());

        return paramMap;
    }
}
