/*
 * Holds the upload metadata until the upload response arrives. Each constructor fixes kind to
 * match its fragment type, which keeps the cast in onResponse valid.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.solleria.app.entities.UploadImageResponse;

/**
 * 画像アップロードAPIのレスポンスリスナ。
 * kind が 0 ならオークション管理画面、それ以外なら出品完了画面へ結果を渡す。
 */
public final class UploadImageListener implements Response.Listener<UploadImageResponse> {

    public final int kind;
    /**
     * Typed as the common base so either fragment fits, and onResponse casts it back by kind.
     */
    public final DMOBaseFragment fragment;
    public final String fileName;
    public final int count;
    public final String label;
    public final int width;
    public final int height;
    public final int orientation;

    /**
     * Sets kind 0, and every final field is assigned exactly once.
     */
    public UploadImageListener(AuctionManagementFragment fragment, String fileName, int count, String label,
            int width, int height, int orientation) {
        this.kind = 0;
        this.fragment = fragment;
        this.fileName = fileName;
        this.count = count;
        this.label = label;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    @Override
    public final void onResponse(UploadImageResponse response) {
        // Both targets receive the same values in different orders. AuctionManagementFragment's
        // handler takes the file name first, while ExhibitionCompleteFragment's method takes count
        // and width first, so each call must follow its own signature.
        switch (kind) {
            case 0:
                AuctionManagementFragment.onUploadImageResponse((AuctionManagementFragment) fragment, fileName,
                        count, label, width, height, orientation, response);
                return;
            default:
                ((ExhibitionCompleteFragment) fragment).onImageUploaded(count,
                        width, fileName, height, label, orientation, response);
                return;
        }
    }

    /**
     * Sets kind 1. The parameters arrive in the exhibition order but are stored in the same named
     * fields as the other constructor.
     */
    public UploadImageListener(ExhibitionCompleteFragment fragment, int count, int width, String fileName,
            int height, String label, int orientation) {
        this.kind = 1;
        this.fragment = fragment;
        this.count = count;
        this.width = width;
        this.fileName = fileName;
        this.height = height;
        this.label = label;
        this.orientation = orientation;
    }
}
