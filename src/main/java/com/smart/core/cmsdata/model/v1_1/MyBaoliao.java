/*
 * Models a reply carrying a status code, a message and a list of Baoliao entries, each with its
 * own list of Attachlist file records. Unlike most reply types here it does not extend BaseInfo
 * and declares msg and status itself, with status as an int. Baoliao and Attachlist are non-static
 * inner classes, so every instance belongs to an enclosing MyBaoliao object. Every Attachlist
 * field is a String, and every Baoliao field is too, apart from attachlist and addtime.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyBaoliao {

    /**
     * msg, list and status are filled from one reply. The list is null, not empty, when never set,
     * so code that iterates it must check for null first.
     */
    private String msg;
    private List<Baoliao> list;
    /**
     * This status is an int, while Baoliao.status is a String, so the two are compared
     * differently: this one with == and that one with equals.
     */
    private int status;

    public List<Baoliao> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setList(List<Baoliao> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

/**
 * Non-static inner class, so creating one outside MyBaoliao takes an enclosing instance, as in
 * outer.new Baoliao(), and each instance keeps a hidden reference to that outer object. The
 * declaration starts at the left margin but still sits inside MyBaoliao, whose closing brace comes
 * after Attachlist.
 */
public class Baoliao {

    /**
     * Holds each entry's attachment records and is null when never set. Each Attachlist in it is
     * itself tied to a MyBaoliao instance.
     */
    private List<Attachlist> attachlist;
    private String collectsid;
    private String columnid;
    private String content;
    /**
     * files and filetype are plain strings kept apart from attachlist, and nothing here keeps them
     * consistent with the attachment records.
     */
    private String files;
    private String filetype;
    /**
     * isdelete and status are kept as strings, so flags are compared as text with equals rather
     * than as numbers.
     */
    private String isdelete;
    private String keyword;
    /**
     * lastedittime is a String while addtime is a long, so the two times need different handling.
     */
    private String lastedittime;
    private String loginname;
    private String programid;
    private String source;
    private String sourcetype;
    private String status;
    private String syslmid;
    private String title;
    private String ugcuid;
    private String ugcuname;
    private String userid;
    private String classid;
    private String colname;
    /**
     * id and sysid are strings, so comparing two entries by id needs equals, since == only tests
     * reference identity.
     */
    private String id;
    private String sysid;
    private String ugcuface;
    /**
     * This is the only numeric field. It defaults to 0 when never set, so an unset time cannot be
     * told apart from a real value of 0.
     */
    private long addtime;

    public long getAddtime() {
        return addtime;
    }

    public List<Attachlist> getAttachlist() {
        return attachlist;
    }

    public String getClassid() {
        return classid;
    }

    public String getCollectsid() {
        return collectsid;
    }

    public String getColname() {
        return colname;
    }

    public String getColumnid() {
        return columnid;
    }

    public String getContent() {
        return content;
    }

    public String getFiles() {
        return files;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getId() {
        return id;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLastedittime() {
        return lastedittime;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getProgramid() {
        return programid;
    }

    public String getSource() {
        return source;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public String getStatus() {
        return status;
    }

    public String getSysid() {
        return sysid;
    }

    public String getSyslmid() {
        return syslmid;
    }

    public String getTitle() {
        return title;
    }

    public String getUgcuface() {
        return ugcuface;
    }

    public String getUgcuid() {
        return ugcuid;
    }

    public String getUgcuname() {
        return ugcuname;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAttachlist(List<Attachlist> attachlist) {
        this.attachlist = attachlist;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setCollectsid(String collectsid) {
        this.collectsid = collectsid;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastedittime(String lastedittime) {
        this.lastedittime = lastedittime;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setSyslmid(String syslmid) {
        this.syslmid = syslmid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUgcuface(String ugcuface) {
        this.ugcuface = ugcuface;
    }

    public void setUgcuid(String ugcuid) {
        this.ugcuid = ugcuid;
    }

    public void setUgcuname(String ugcuname) {
        this.ugcuname = ugcuname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

    /**
     * Also a non-static inner class of MyBaoliao, not of Baoliao, so it needs a MyBaoliao instance
     * to be created even though it appears only inside Baoliao lists. Every field is a String,
     * including sizes, duration and the add time, which is a long in Baoliao.
     */
    public class Attachlist {
        private String addtime;
        private String aid;
        private String contentid;
        private String description;
        private String duration;
        private String filepath;
        /**
         * filesize and duration are text, so any arithmetic on them needs a parse first. For
         * example, Long.parseLong throws NumberFormatException on empty or non-numeric text.
         */
        private String filesize;
        private String filetype;
        private String fromuuid;
        private String id;
        private String name;
        /**
         * uuid, fromuuid and originaluuid are three separate strings, and nothing in the class
         * links them or checks them against each other.
         */
        private String originaluuid;
        private String playviewpath;
        private String programid;
        private String status;
        private String thumbnail;
        private String userid;
        private String uuid;

        public String getAddtime() {
            return addtime;
        }

        public String getAid() {
            return aid;
        }

        public String getContentid() {
            return contentid;
        }

        public String getDescription() {
            return description;
        }

        public String getDuration() {
            return duration;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getFilesize() {
            return filesize;
        }

        public String getFiletype() {
            return filetype;
        }

        public String getFromuuid() {
            return fromuuid;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOriginaluuid() {
            return originaluuid;
        }

        public String getPlayviewpath() {
            return playviewpath;
        }

        public String getProgramid() {
            return programid;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUserid() {
            return userid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setFromuuid(String fromuuid) {
            this.fromuuid = fromuuid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginaluuid(String originaluuid) {
            this.originaluuid = originaluuid;
        }

        public void setPlayviewpath(String playviewpath) {
            this.playviewpath = playviewpath;
        }

        public void setProgramid(String programid) {
            this.programid = programid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
