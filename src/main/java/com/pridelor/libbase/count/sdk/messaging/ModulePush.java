/*
 * Turns a push payload, given as a string map, into a message with title, text, sound, badge,
 * link, media URL and buttons, and records opens as analytics actions. MessageImpl parses every
 * optional field in its constructor; bad values are logged and left null or empty rather than
 * thrown. Buttons come from a JSON array and get 1-based indexes, because opening the message body
 * records index 0. Each action goes to recordAction. That method records a "[CLY]_push_action"
 * event through SdkCore when push is enabled, and otherwise hands the id and index to PushUtils.
 */
package com.pridelor.libbase.count.sdk.messaging;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pridelor.libbase.count.sdk.PushUtils;
import com.pridelor.libbase.count.sdk.SdkCore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModulePush {

        // action type identifiers
        public static final String KEY_ACTION_TYPE = "p";
        /**
         * Stored under KEY_ACTION_TYPE in every event recordAction records.
         */
        public static final String ACTION_TYPE_APP = "a";

        // all other values
        public static final String KEY_MESSAGE_ID = "i";
        /**
         * KEY_MESSAGE_ID and KEY_BUTTON_INDEX are the other two keys of the recorded event's
         * segmentation map.
         */
        public static final String KEY_BUTTON_INDEX = "b";

        // Key used to send more data about push in event
        public static final String PUSH_ACTION_EVENT = "[CLY]_push_action";

        // data keys
        @SuppressWarnings("WeakerAccess")
        public static final String KEY_ID = "c.i";
        /**
         * Keys looked up in the payload map. KEY_BUTTONS holds a JSON array string whose objects
         * use KEY_BUTTON_TITLE and KEY_BUTTON_LINK.
         */
        public static final String KEY_LINK = "c.l";
        public static final String KEY_TITLE = "title";
        public static final String KEY_MESSAGE = "message";
        public static final String SOUND_KEY = "sound";
        public static final String KEY_BADGE = "badge";
        public static final String KEY_MEDIA = "c.m";
        public static final String KEY_BUTTON_TITLE = "t";
        public static final String KEY_BUTTON_LINK = "l";
        public static final String KEY_BUTTONS = "c.b";

        //message implementation
        public static class MessageImpl implements CountlyPush.Message
        {
            /**
             * The raw payload is kept. It backs hasData, getValue and getKeys, and it is the only
             * thing written to a Parcel, so every other field is rebuilt from it.
             */
            private final Map<String, String> data;
            public final String messageId;
            private final String title;
            private final String message;
            private final String sound;
            private final Integer badge;
            private final List<CountlyPush.Button> buttons;
            private final Uri link;
            private final URL media;

            public MessageImpl(Map<String, String> data) {
                this.data = data;
                // Each plain string field is null when its key is absent from the payload.
                messageId = data.get(KEY_ID);
                title = data.get(KEY_TITLE);
                message = data.get(KEY_MESSAGE);
                sound = data.get(SOUND_KEY);

                SdkCore.getInstance().logger.debug("[MessageImpl] constructed: " + messageId);

                // parse badge
                Integer badge = null;
                // A present badge such as "5" becomes 5. A value such as "abc", or a null value,
                // throws NumberFormatException, which is caught, so badge stays null.
                try {
                    if (data.containsKey(KEY_BADGE)) { badge = Integer.parseInt(data.get(KEY_BADGE)); }
                } catch(NumberFormatException nfe) {
                    SdkCore.getInstance().logger.warning("[MessageImpl] Bad badge value received, ignoring");
                }
                this.badge = badge;

                // parse link
                Uri link = null;
                // The link is parsed only when a value is present. The catch keeps a parse failure
                // from aborting construction; link then stays null.
                if (data.get(KEY_LINK) != null) {
                    try {
                        link = Uri.parse(data.get(KEY_LINK));
                    } catch(Throwable t) {
                        SdkCore.getInstance().logger.error("[MessageImpl] Cannot parse message link", t);
                    }
                }
                this.link = link;

                // parse media
                URL media = null;
                // A media value without a valid scheme, such as "image.png", throws
                // MalformedURLException, and media stays null.
                try {
                    if (data.containsKey(KEY_MEDIA)) { media = new URL(data.get(KEY_MEDIA)); }
                } catch(MalformedURLException mfe) {
                    SdkCore.getInstance().logger.warning("[MessageImpl] Bad media value received, ignoring");
                }
                this.media = media;

                // parse rich buttons
                List<CountlyPush.Button> buttons = new ArrayList<>();
                String buttonsJsonStr = data.get(KEY_BUTTONS);
                if (buttonsJsonStr != null) {
                    try {
                        JSONArray a = new JSONArray(buttonsJsonStr);
                        for (int i = 0; i < a.length(); i++) {
                            JSONObject o = a.getJSONObject(i);
                            // Objects missing a title or a link are skipped, but indexes still
                            // follow array position. For example, [{"t":"A"},{"t":"B","l":"y"}]
                            // gives one button with index 2.
                            if (o.has(KEY_BUTTON_TITLE) && o.has(KEY_BUTTON_LINK)) {
                                Uri p = null;
                                if (o.getString(KEY_BUTTON_LINK) != null) {
                                    try {
                                        p = Uri.parse(o.getString(KEY_BUTTON_LINK));
                                    } catch (Throwable t) {
                                        SdkCore.getInstance().logger.error("[MessageImpl] Cannot parse message link", t);
                                    }
                                }
                                // Each button gets this message so that its open call can record
                                // through the message's recordAction.
                                buttons.add(new ButtonImpl(this, i + 1, o.getString(KEY_BUTTON_TITLE), p));
                            }
                        }
                    } catch (Throwable t) {
                        SdkCore.getInstance().logger.error("[MessageImpl] Failed to parse buttons JSON", t);
                    }
                }

                this.buttons = buttons;
            }

            @Override
            public String id() {
                return messageId;
            }

            @Override
            public String message() {
                return message;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Uri getLink() {
                return link;
            }

            @Override
            public void open(Context context)
            {
                // Index 0 marks an open of the message body rather than of a button.
                recordAction(context, 0);
            }

            @Override
            public boolean hasData(String key)
            {
                return data.containsKey(key);
            }

            //fired by countly push class (button index 0), or by button or message open
            @Override
            public void recordAction(Context ctx, int button)
            {
                // With push enabled the action becomes an SDK event; otherwise PushUtils records
                // it.
                if(SdkCore.getInstance().isPushEnabled()) {
                    //records rich push information
                    Map<String, Object> event = new HashMap<>();
                    event.put(KEY_ACTION_TYPE, ACTION_TYPE_APP);
                    event.put(KEY_MESSAGE_ID, messageId);
                    // The index is sent as a string, for example "0" for the body or "2" for the
                    // second array element.
                    event.put(KEY_BUTTON_INDEX, String.valueOf(button));

                    //record event
                    SdkCore.getInstance().getEvents().recordEvent(PUSH_ACTION_EVENT, event, 1);
                } else {
                    // Gets the same message id and index string as the event branch.
                    PushUtils.recordAction(messageId, String.valueOf(button), ctx);
                }
            }

            @Override
            public String getSound() {
                return sound;
            }

            @Override
            public Integer getBadge() {
                return badge;
            }

            @Override
            public URL getMedia() {
                return media;
            }

            @Override
            public List<CountlyPush.Button> getButtons() {
                return buttons;
            }

            @Override
            public String getValue(String key) { return data.get(key); }

            @Override
            public Set<String> getKeys() { return data.keySet(); }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Only the map is written. Reading calls the constructor again, so the badge,
                // link, media and buttons are parsed anew and the constructor log runs again.
                dest.writeMap(this.data);

                SdkCore.getInstance().logger.debug("[MessageImpl] written: " + data.get(KEY_ID));
            }

            public static final Parcelable.Creator<MessageImpl> CREATOR = new Parcelable.Creator<MessageImpl>() {
                @Override
                public MessageImpl createFromParcel(Parcel in) {
                    // A raw Map is used because readMap fills an untyped map. Its entries came
                    // from the Map<String, String> written by writeToParcel, so they are passed on
                    // as the payload map.
                    Map m = new HashMap<>();
                    in.readMap(m, ClassLoader.getSystemClassLoader());

                    SdkCore.getInstance().logger.debug("[MessageImpl] read: " + (String) m.get(KEY_ID));

                    return new MessageImpl(m);
                }

                @Override
                public MessageImpl[] newArray(int size) {
                    return new MessageImpl[size];
                }
            };


            @Override
            public int hashCode()
            {
                // The hash depends only on the message id.
                return messageId.hashCode();
            }

            /**
             * A button keeps a reference to its message. Opening the button records an action
             * through that message with the button's own index.
             */
            public static class ButtonImpl implements CountlyPush.Button
            {
                private final CountlyPush.Message message;
                private final int buttonIndex;
                private final String title;
                private final Uri link;
                private final int style;
                /**
                 * The style used by the four-argument constructor.
                 */
                private static final int ACTION_BUTTON_STYLE_NORMAL = 0;

                public ButtonImpl(CountlyPush.Message message, int buttonIndex, String title, Uri link)
                {
                    this.message = message;
                    this.buttonIndex = buttonIndex;
                    this.title = title;
                    this.link = link;
                    this.style = ACTION_BUTTON_STYLE_NORMAL;
                }

                public ButtonImpl(CountlyPush.Message message, int buttonIndex, String title, Uri link, int action)
                {
                    this.message = message;
                    this.buttonIndex = buttonIndex;
                    this.title = title;
                    this.link = link;
                    this.style = action;
                }

                @Override
                public int index()
                {
                    return buttonIndex;
                }

                @Override
                public String getTitle()
                {
                    return title;
                }

                @Override
                public Uri getLink()
                {
                    return link;
                }

                @Override
                public void open(Context context)
                {
                    message.recordAction(context, buttonIndex);
                }

                @Override
                public int getStyle()
                {
                    return style;
                }

                @Override public boolean equals(Object obj)
                {
                    // Two buttons are equal when their index matches and their titles are both
                    // null or equal. A null link on the other button matches only a null link
                    // here.
                    if (!(obj instanceof ButtonImpl))
                    {
                        return false;
                    }
                    ButtonImpl op = (ButtonImpl) obj;

                    return op.buttonIndex == buttonIndex && (op.title !=
                            null ? op.title
                            .equals(title) : title == null) && (op.link !=
                            null ? op.link
                            .equals(link) && op.style == style : link == null);

                }
            }
        }
    }
