package com.elreno.cloud.model

/**
 * Reads the fields of the map that Alipay's payV2 answers; a missing key reads as "".
 */
class AliPayResult(rawResult: Map<String, String>?) {
    /**
     * A null map gives all three fields as "", the same as missing keys.
     */
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val result: String = rawResult?.get("result") ?: ""
    val memo: String = rawResult?.get("memo") ?: ""
}
