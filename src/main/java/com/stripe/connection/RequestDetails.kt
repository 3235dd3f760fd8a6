package com.stripe.connection

import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

/**
 * What DeviceInfoLoader.load gathers from one RPC request, with the reader it came from.
 */
class RequestDetails(
    val macAddress: Long,
    val ipAddress: String,
    val imei: String,
    val deviceInfo: DeviceInfo,
    val versionInfo: VersionInfoPb,
    val idType: String,
    val idValue: Long,
    val cardReaderId: String,
)
