package com.stripe.proto.model.common

/**
 * The device details of an RPC request; DeviceInfoLoader passes it on without reading it.
 */
class DeviceInfo
