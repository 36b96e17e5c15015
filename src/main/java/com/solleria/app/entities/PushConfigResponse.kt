/*
 * Carries the user's push notification switches as parsed by Gson, one Int per kind, and records
 * whether any switch was changed locally afterwards. Readers use the isStatus getters, which
 * compare the stored value with 1. Writers use the setStatus methods, which store the value and
 * raise isUpdated. The flag stays raised until setUpdated clears it, so isUpdated tells whether
 * any status setter ran since the last setUpdated(false).
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

/**
 * プッシュ通知設定の応答。
 * 各ステータスの Mutator を呼び出すと更新済みフラグが立つ。
 */

class PushConfigResponse : BaseResponse() {

    /**
     * Each status field below is public to read but private to write, so outside code must go
     * through its setStatus method and so always raises isUpdated.
     */
    @SerializedName("status_bid")
    var statusBid: Int = 0
        private set
    @SerializedName("status_my_board_alert")
    var statusMyBoard: Int = 0
        private set
    @SerializedName("status_other_board_alert")
    var statusOtherBoard: Int = 0
        private set
    @SerializedName("status_question")
    var statusQuestion: Int = 0
        private set
    @SerializedName("status_exht_alert")
    var statusExhtAlert: Int = 0
        private set
    @SerializedName("status_end_alert")
    var statusEndAlert: Int = 0
        private set
    @SerializedName("status_watch")
    var statusWatch: Int = 0
        private set
    @SerializedName("status_price_upd")
    var statusPriceUpd: Int = 0
        private set
    @SerializedName("status_key_alert")
    var statusKeyAlert: Int = 0
        private set
    @SerializedName("status_tran")
    var statusTran: Int = 0
        private set
    @SerializedName("status_watch_add")
    var statusWatchAdd: Int = 0
        private set
    @SerializedName("status_watch_bid")
    var statusWatchBid: Int = 0
        private set
    @SerializedName("status_price_down")
    var statusPriceDown: Int = 0
        private set

    @SerializedName("status_blind_auction_end")
    var statusBlindAuctionEnd: Int = 0
        private set
    @SerializedName("status_blind_auction_announce")
    var statusBlindAuctionAnnounce: Int = 0
        private set

    /**
     * Read-only, with no setter and no isX getter. Its value comes only from board_on_flg, and it
     * never affects isUpdated.
     */
    @SerializedName("board_on_flg")
    val statusBoardFlg: Int = 0

    var isUpdated: Boolean = false
        private set

    /**
     * Only the exact value 1 counts as on: a stored 0, 2 or -1 all read as false here and in every
     * other isStatus getter.
     */
    val isStatusBid: Boolean
        get() = this.statusBid == 1

    val isStatusBlindAuctionEnd: Boolean
        get() = this.statusBlindAuctionEnd == 1

    val isStatusBlindAuctionAnnounce: Boolean
        get() = this.statusBlindAuctionAnnounce == 1

    val isStatusMyBoard: Boolean
        get() = this.statusMyBoard == 1

    val isStatusOtherBoard: Boolean
        get() = this.statusOtherBoard == 1

    val isStatusQuestion: Boolean
        get() = this.statusQuestion == 1

    val isStatusExhtAlert: Boolean
        get() = this.statusExhtAlert == 1

    val isStatusEndAlert: Boolean
        get() = this.statusEndAlert == 1

    val isStatusWatch: Boolean
        get() = this.statusWatch == 1

    val isStatusPriceUpd: Boolean
        get() = this.statusPriceUpd == 1

    val isStatusKeyAlert: Boolean
        get() = this.statusKeyAlert == 1

    val isStatusTran: Boolean
        get() = this.statusTran == 1

    val isStatusWatchAdd: Boolean
        get() = this.statusWatchAdd == 1

    val isStatusWatchBid: Boolean
        get() = this.statusWatchBid == 1

    val isStatusPriceDown: Boolean
        get() = this.statusPriceDown == 1

    /**
     * Raises isUpdated even when the new value equals the old one. For example, setStatusBid(1) on
     * a status already at 1 still marks the object updated.
     */
    fun setStatusBid(statusBid: Int) {
        this.statusBid = statusBid
        this.isUpdated = true
    }

    fun setStatusMyBoard(statusMyBoard: Int) {
        this.statusMyBoard = statusMyBoard
        this.isUpdated = true
    }

    fun setStatusOtherBoard(statusOtherBoard: Int) {
        this.statusOtherBoard = statusOtherBoard
        this.isUpdated = true
    }

    fun setStatusQuestion(statusQuestion: Int) {
        this.statusQuestion = statusQuestion
        this.isUpdated = true
    }

    fun setStatusExhtAlert(statusExhtAlert: Int) {
        this.statusExhtAlert = statusExhtAlert
        this.isUpdated = true
    }

    fun setStatusEndAlert(statusEndAlert: Int) {
        this.statusEndAlert = statusEndAlert
        this.isUpdated = true
    }

    fun setStatusWatch(statusWatch: Int) {
        this.statusWatch = statusWatch
        this.isUpdated = true
    }

    fun setStatusPriceUpd(statusPriceUpd: Int) {
        this.statusPriceUpd = statusPriceUpd
        this.isUpdated = true
    }

    fun setStatusKeyAlert(statusKeyAlert: Int) {
        this.statusKeyAlert = statusKeyAlert
        this.isUpdated = true
    }

    fun setStatusTran(statusTran: Int) {
        this.statusTran = statusTran
        this.isUpdated = true
    }

    fun setStatusWatchAdd(statusWatchAdd: Int) {
        this.statusWatchAdd = statusWatchAdd
        this.isUpdated = true
    }

    fun setStatusWatchBid(statusWatchBid: Int) {
        this.statusWatchBid = statusWatchBid
        this.isUpdated = true
    }

    fun setStatusPriceDown(statusPriceDown: Int) {
        this.statusPriceDown = statusPriceDown
        this.isUpdated = true
    }

    /**
     * Follows the same pattern as the other setters: it stores the value and raises isUpdated
     * unconditionally.
     */
    fun setStatusBlindAuctionEnd(statusBlindAuctionEnd: Int) {
        this.statusBlindAuctionEnd = statusBlindAuctionEnd
        this.isUpdated = true
    }

    fun setStatusBlindAuctionAnnounce(statusBlindAuctionAnnounce: Int) {
        this.statusBlindAuctionAnnounce = statusBlindAuctionAnnounce
        this.isUpdated = true
    }

    /**
     * The only way to clear the flag; passing true raises it without changing any status.
     */
    fun setUpdated(updated: Boolean) {
        isUpdated = updated
    }
}
