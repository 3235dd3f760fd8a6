package com.stripe.proto.model.common

/**
 * The version details of an RPC request; DeviceInfoLoader passes it on without reading it.
 */
class VersionInfoPb
