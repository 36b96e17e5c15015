/*
 * Adds no fields to BaseResponse; its only addition is being Serializable.
 */
package com.solleria.app.entities

import java.io.Serializable

class RegistDeviceInfoResponse : BaseResponse(), Serializable
