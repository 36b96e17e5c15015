package com.solleria.app.apis

class ItemWatchListApi {

	companion object
}
