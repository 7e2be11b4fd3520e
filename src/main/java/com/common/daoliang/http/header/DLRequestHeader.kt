/*
 * Holds the header fields sent with requests as plain mutable properties. Their defaults stay in
 * place until a caller, such as getPHeader in DLBaseRequestData, assigns them.
 */
package com.common.daoliang.http.header

class DLRequestHeader {

    var pversion: Int = 1

    var cversion: Int = 0
    var cversionname: String? = null
    var channel: String? = null

    var lang: String? = null

    var phoneid: String? = null

    /**
     * Starts at "-1". getPHeader does not set it, so it keeps that value unless another caller
     * assigns it.
     */
    var cityid: String = "-1"

    var dpi: String? = null
    var sys: String? = null
    var phone: String? = null

    var eight_user_type: Int = 0

    var ab_user_type: String? = null
    var platform: String = "android"

    var brand: String? = null

    var access_token: String? = null

    /**
     * Both coordinates start at -1.0, and getPHeader sets neither of them.
     */
    var lng: Double = -1.0
    var lat: Double = -1.0

    var prdid: String = ""
    var phoneNumber: String = ""
    var type: Int = 2

    var gt_cid : String = ""

    var signatureD : String?=null

    //渠道
    var original_channel:String?=null

    var shareCode:String?=null
    //设备id
    var deviceid:String?=null
    //用户id
    var userid:String?=null
    //IMEI
    var imei:String?=null
    //IMSI
    var imsi:String?=null
    //OAID
    var oaid:String?=null

    var gt_type :Int = 0

    var user_works_count : Int = 0

    var sign_start_from : Int = 0

    var shumeng_query_id : String? = null

}
