package com.melbelia.waytravel.dto;

/**
 * 下单结果(调用方不读取字段)
 */
public class OrderSubmitDto {
}
