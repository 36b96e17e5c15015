package com.solleria.app.apis

class HistoryApi
