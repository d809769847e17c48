/*
 * Holds the reply of the available-channel query: a list of SDKChannel entries plus a list of
 * integers, with the reply code and message read through accessors inherited from BaseBean. The
 * outer object and each SDKChannel are both Parcelable, so they can travel in Intent or fragment
 * argument bundles; WapFragment reads an SDKChannel back from its arguments under the key
 * 'sdkChannel'. In each type, the Parcel constructor must read the fields in exactly the order
 * that its writeToParcel writes them.
 */
package com.nordetia.jubaosdk.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordetia.jubaosdk.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableChannelResponse extends BaseBean implements Parcelable {
    private List<SDKChannel> channels;
    private List<Integer> channelTypeList;

    public AvailableChannelResponse() {
    }

    /**
     * Reads the two lists in the order writeToParcel writes them. Parcel.writeList records a null
     * list as length -1, and readList then adds nothing, so a null list that was written out comes
     * back as an empty ArrayList.
     */
    protected AvailableChannelResponse(Parcel in) {
        channels = new ArrayList<>();
        // SDKChannel's class loader lets readList rebuild the Parcelable elements, which writeList
        // stored along with their class names.
        in.readList(channels, SDKChannel.class.getClassLoader());
        channelTypeList = new ArrayList<>();
        in.readList(channelTypeList, Integer.class.getClassLoader());
    }

    public static final Creator<AvailableChannelResponse> CREATOR = new Creator<AvailableChannelResponse>() {
        @Override
        public AvailableChannelResponse createFromParcel(Parcel in) {
            return new AvailableChannelResponse(in);
        }

        @Override
        public AvailableChannelResponse[] newArray(int size) {
            return new AvailableChannelResponse[size];
        }
    };

    public List<Integer> getChannelTypeList() {
        return channelTypeList;
    }

    public List<SDKChannel> getChannels() {
        return channels;
    }

    public void setChannelTypeList(List<Integer> channelTypeList) {
        this.channelTypeList = channelTypeList;
    }

    public void setChannels(List<SDKChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two lists are written; state inherited from BaseBean, including whatever
        // getCode returns, does not cross the Parcel.
        dest.writeList(channels);
        dest.writeList(channelTypeList);
    }

    /**
     * One payment channel entry. WapFragment reads useHistory from it, and WapPresenter passes
     * count and time to OrderQueryManager.query.
     */
    public static class SDKChannel implements Parcelable {
        private int payType;
        private String payChannel;
        private String successUrl;
        private int channelType;
        private int sdkUpstream;
        /**
         * time and count are kept as strings and handed unchanged to OrderQueryManager.query by
         * WapPresenter.
         */
        private String time;
        private String count;
        private String srcSchemes;
        private String dstSchemes;
        /**
         * WapFragment lets the back key walk WebView history only when this equals 1.
         */
        private int useHistory;
        private int hideWebView;

        public SDKChannel() {
        }

        /**
         * The order here must mirror writeToParcel exactly: five ints and six strings, interleaved
         * as written. Parcel values carry no names, so a single mismatch shifts every later field.
         */
        protected SDKChannel(Parcel in) {
            payType = in.readInt();
            payChannel = in.readString();
            successUrl = in.readString();
            channelType = in.readInt();
            sdkUpstream = in.readInt();
            time = in.readString();
            count = in.readString();
            srcSchemes = in.readString();
            dstSchemes = in.readString();
            useHistory = in.readInt();
            hideWebView = in.readInt();
        }

        /**
         * Parcel and Bundle use this to rebuild entries, including readList in the outer class
         * when it restores the channels list.
         */
        public static final Creator<SDKChannel> CREATOR = new Creator<SDKChannel>() {
            @Override
            public SDKChannel createFromParcel(Parcel in) {
                return new SDKChannel(in);
            }

            @Override
            public SDKChannel[] newArray(int size) {
                return new SDKChannel[size];
            }
        };

        public int getChannelType() {
            return channelType;
        }

        public String getCount() {
            return count;
        }

        public String getDstSchemes() {
            return dstSchemes;
        }

        public int getHideWebView() {
            return hideWebView;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getPayType() {
            return payType;
        }

        public int getSdkUpstream() {
            return sdkUpstream;
        }

        public String getSrcSchemes() {
            return srcSchemes;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getTime() {
            return time;
        }

        public int getUseHistory() {
            return useHistory;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDstSchemes(String dstSchemes) {
            this.dstSchemes = dstSchemes;
        }

        public void setHideWebView(int hideWebView) {
            this.hideWebView = hideWebView;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setSdkUpstream(int sdkUpstream) {
            this.sdkUpstream = sdkUpstream;
        }

        public void setSrcSchemes(String srcSchemes) {
            this.srcSchemes = srcSchemes;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUseHistory(int useHistory) {
            this.useHistory = useHistory;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so unset string fields come back as null, and unset int
            // fields come back as 0.
            dest.writeInt(payType);
            dest.writeString(payChannel);
            dest.writeString(successUrl);
            dest.writeInt(channelType);
            dest.writeInt(sdkUpstream);
            dest.writeString(time);
            dest.writeString(count);
            dest.writeString(srcSchemes);
            dest.writeString(dstSchemes);
            dest.writeInt(useHistory);
            dest.writeInt(hideWebView);
        }
    }
}
