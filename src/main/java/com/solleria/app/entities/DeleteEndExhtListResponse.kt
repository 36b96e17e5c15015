/*
 * Declares nothing of its own; parsed replies carry only BaseResponse's fields.
 */
package com.solleria.app.entities

class DeleteEndExhtListResponse: BaseResponse() {
}
