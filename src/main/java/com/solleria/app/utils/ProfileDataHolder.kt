package com.solleria.app.utils

import androidx.lifecycle.ViewModel

// プロフィール画面の表示設定 (リモートコンフィグで "OFF" なら隠す)
class ProfileDataHolder : ViewModel() {
    // おすすめユーザーの一覧を出すか
    var isShowUserRecommend = true

    // おすすめユーザーの画像を出すか
    var isShowRecommendImage = true
}
