package com.elrovan.data.api

/** 分区索引 */
data class StaticColumnIndex(val columns: List<StaticColumnItem>)
