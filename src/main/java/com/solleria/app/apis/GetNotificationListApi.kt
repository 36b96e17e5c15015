package com.solleria.app.apis

class GetNotificationListApi
