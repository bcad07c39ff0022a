package app.notebook;

import com.seltafen.xiaoyin.model.Note;

public final class DefaultNotes {

    public static final Note welcomeNote = new Note();
    public static final Note featureNote = new Note();

    static {
        // 初始化欢迎笔记
        welcomeNote.setLocalId("-1");
        welcomeNote.setTitle("致热爱文字记录的你");
        welcomeNote.setSummary("亲爱的朋友，见字如面！\n很高兴遇见你，在这快节奏的短视频时代，小隐能够作为你的纸笔，见证你慢下来，写些什么。\n" +
                "文字记录一直是属于人类的浪漫，");
        welcomeNote.setPreImg("");
        welcomeNote.setTitleImageUrl("");
        welcomeNote.setCreateDate(System.currentTimeMillis());
        welcomeNote.setShowDate(System.currentTimeMillis());
        welcomeNote.setMediaList("");
        welcomeNote.setSyncTimestamp(welcomeNote.getCreateDate());
        welcomeNote.setStyleTemplate("{\"name\":\"magazine\",\"textColor\":\"4f5b64\"}");

        // 功能介绍笔记
        featureNote.setLocalId("-2");
        featureNote.setTitle("小隐特性介绍");
        featureNote.setSummary("来看看我们为沉浸式写作，做了哪些有意思的功能吧！\n" +
                "「纸张自动配色」\n" +
                "我们能通过看落叶飘零感受到别离忧思，看春雨滴答感受万物复苏，这是视觉带来");
        featureNote.setPreImg("note_69a4756d7680a8fe9a0dc8a2158fb887d5.png");
        featureNote.setTitleImageUrl("title_6990eebba8b7edd937290f70c7ee0bf480.png");
        featureNote.setCreateDate(System.currentTimeMillis());
        featureNote.setShowDate(System.currentTimeMillis());
        featureNote.setMediaList("[{\"fileName\":\"note_69a4756d7680a8fe9a0dc8a2158fb887d5.png\",\"localId\":\"69a4756d7680a8fe9a0dc8a2158fb887d5\",\"size\":47,\"type\":1},{\"fileName\":\"note_69fb6d6d769d500559f851daa89a50b375.png\",\"localId\":\"69fb6d6d769d500559f851daa89a50b375\",\"size\":39,\"type\":1},{\"fileName\":\"note_69e9037c156ebf6bee5a0d8d6c7156f665.png\",\"localId\":\"69e9037c156ebf6bee5a0d8d6c7156f665\",\"size\":56,\"type\":1},{\"fileName\":\"note_695b5496e0e6d009b05fbe726f20c28b70.png\",\"localId\":\"695b5496e0e6d009b05fbe726f20c28b70\",\"size\":59,\"type\":1},{\"fileName\":\"note_699811ebdab26f666cfca717a9d2a5aaa4.png\",\"localId\":\"699811ebdab26f666cfca717a9d2a5aaa4\",\"size\":61,\"type\":1},{\"fileName\":\"note_694f7662390663fa39fa99e15866cb0726.png\",\"localId\":\"694f7662390663fa39fa99e15866cb0726\",\"size\":43,\"type\":1},{\"fileName\":\"note_690b8fe730fb4fc6978cd7d00bdd6f9e41.png\",\"localId\":\"690b8fe730fb4fc6978cd7d00bdd6f9e41\",\"size\":22,\"type\":1},{\"fileName\":\"note_697e8ed8fdd7c33c6a9b44f0ed9fa442fa.png\",\"localId\":\"697e8ed8fdd7c33c6a9b44f0ed9fa442fa\",\"size\":22,\"type\":1},{\"fileName\":\"note_69f93db2dcce192676bc63d73ebb8fc691.png\",\"localId\":\"69f93db2dcce192676bc63d73ebb8fc691\",\"size\":44,\"type\":1}]");
        featureNote.setStyleTemplate("{\"name\":\"magazine\",\"textColor\":\"4F5B64\"}");
        featureNote.setSyncTimestamp(featureNote.getCreateDate());
    }

    public static Note getFeatureNote() {
        return featureNote;
    }

}
