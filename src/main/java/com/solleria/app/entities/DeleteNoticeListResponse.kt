/*
 * Adds no fields, so a parsed reply exposes only what BaseResponse declares.
 */
package com.solleria.app.entities

class DeleteNoticeListResponse: BaseResponse() {
}
