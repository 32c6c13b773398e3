/*
 * Holds bonus-card settings that Gson fills from JSON, reading only Expose-marked fields under
 * their snake_case keys. Boolean flags gate card actions, tiers and paying with bonuses, and the
 * strings supply titles, legal texts and status messages. Colour getters turn hex strings into
 * Android colour ints, falling back to black. The shouldChange checks tell callers whether a
 * custom colour was actually sent.
 */
package com.norradex.inforino.core;

import android.graphics.Color;
import android.text.TextUtils;

import com.norradex.inforino.core.api.v2.ClientFields;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BonusCardSettings {

    @Expose
    @SerializedName("can_share_card")
    public boolean canShareCard;

    @Expose
    @SerializedName("can_attach_card")
    public boolean canAttachCard;

    @Expose
    @SerializedName("can_register_card")
    public boolean canRegisterCard;

    /**
     * Bound to the key as the server spells it, so the Java field can be renamed but the
     * SerializedName string must not change.
     */
    @Expose
    @SerializedName("deattach_enabled")
    public boolean detachEnabled;

    @Expose
    @SerializedName("header_title")
    public String headerTitle;

    @Expose
    @SerializedName("lead_title")
    public String leadTitle;

    @Expose
    @SerializedName("attach_title")
    public String attachTitle;

    @Expose
    @SerializedName("register_header")
    public String registerHeader;

    @Expose
    @SerializedName("register_title")
    public String registerTitle;

    @Expose
    @SerializedName("submit_title")
    public String submitTitle;

    @Expose
    @SerializedName("privacy")
    public String privacy;

    @Expose
    @SerializedName("terms")
    public String terms;

    @Expose
    @SerializedName("tiers_enabled")
    private boolean mTiersEnabled;

    @Expose
    @SerializedName("pay_bonuses_enabled")
    private boolean mCanPayWithBonuses;

    @Expose
    @SerializedName("pay_pickup_bonuses_enabled")
    private boolean mCanPayPickupWithBonuses;

    @Expose
    @SerializedName("show_greeting_banner")
    private boolean mShowGreetingBanner;

    @Expose
    @SerializedName("greeting_banner")
    private String mGreetingBanner;

    @Expose
    @SerializedName("register_color")
    private String registerColor;

    @Expose
    @SerializedName("share_title")
    public String shareTitle;

    @Expose
    @SerializedName("share_hint")
    public String shareHint;

    /**
     * Boxed, so a missing key leaves null rather than zero, and callers of
     * getMaximumBonusesPercent must handle null.
     */
    @Expose
    @SerializedName("maximum_decrease_percent")
    private Float mMaximumBonusesPercent;

    @Expose
    @SerializedName("share_color")
    private String shareColor;

    @Expose
    @SerializedName("message_sending")
    public String messageSending;

    @Expose
    @SerializedName("message_success")
    public String messageSuccess;

    @Expose
    @SerializedName("message_failure")
    public String messageFailure;

    /**
     * Starts as an empty map, so getPersonalFields returns an empty map rather than null when the
     * JSON has no personal key.
     */
    @Expose
    @SerializedName("personal")
    private Map<String, Card.MoreUserInfo> moreUserInfo = new HashMap<>();

    @Expose
    @SerializedName("fields")
    private ClientFields mClientFields;

    public boolean isTiersEnabled() {
        return mTiersEnabled;
    }

    public Float getMaximumBonusesPercent() {
        return mMaximumBonusesPercent;
    }

    /**
     * Reads the raw string, so it must be called before getRegisterColor, which replaces an empty
     * value with "000000" and makes this return true from then on.
     */
    public boolean shouldChangeRegisterColor() {
        return !TextUtils.isEmpty(registerColor);
    }

    public boolean canPayWithBonuses() {
        return mCanPayWithBonuses;
    }

    public boolean canPayPickupWithBonuses() {
        return mCanPayPickupWithBonuses;
    }

    public boolean showGreetingBanner() {
        return mShowGreetingBanner;
    }

    public String greetingBanner() {
        return mGreetingBanner;
    }

    /**
     * Prefixes "#" for Color.parseColor, so FF5722 is parsed as #FF5722 and an empty value as
     * #000000, opaque black. Text that parseColor rejects throws IllegalArgumentException.
     */
    public int getRegisterColor() {
        if (TextUtils.isEmpty(registerColor)) {
            registerColor = "000000";
        }
        return Color.parseColor("#" + registerColor);
    }

    public boolean shouldChangeShareColor() {
        return !TextUtils.isEmpty(shareColor);
    }

    /**
     * Same conversion and side effect as getRegisterColor, applied to the share colour, so
     * shouldChangeShareColor must be checked first.
     */
    public int getShareColor() {
        if (TextUtils.isEmpty(shareColor)) {
            shareColor = "000000";
        }
        return Color.parseColor("#" + shareColor);
    }

    public Map<String, Card.MoreUserInfo> getPersonalFields() {
        return moreUserInfo;
    }

    public ClientFields getClientFields() {
        return mClientFields;
    }
}
