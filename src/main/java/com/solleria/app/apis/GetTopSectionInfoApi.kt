package com.solleria.app.apis

class GetTopSectionInfoApi
