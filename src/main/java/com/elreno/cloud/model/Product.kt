package com.elreno.cloud.model

/**
 * Name, Id and ImageUrl are non-null, so absent values cannot be stored.
 */
data class Product (
    val Name: String,
    val Id: Int,
    val ImageUrl: String,
)
