/*
 * Adds nothing to BaseResponse and, unlike some sibling responses, is not Serializable.
 */
package com.solleria.app.entities

class RegistMySearchKeywordResponse : BaseResponse()
