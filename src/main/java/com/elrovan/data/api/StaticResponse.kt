package com.elrovan.data.api

/**
 * 静态文件 JSON 统一包装结构。
 *
 * [code] 响应状态码
 * [data] 实际数据负载（泛型，由调用方指定具体类型）
 * [msg] 消息字符串，可为 null
 */
data class StaticResponse<T>(
    val code: Int,
    val data: T,
    val msg: String?
)
