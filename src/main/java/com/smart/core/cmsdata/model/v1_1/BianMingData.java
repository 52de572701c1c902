/*
 * Models a reply whose data is a list of modules, each pairing a module id and name with a list of
 * ColInfoList.ColInfo column entries. BianMingData extends BaseInfo with that list, BianMingInfo
 * groups one module with its items, and Module carries the id and name. BianMing repeats the same
 * eight fields as ColInfo, but it is a separate type and is not Serializable.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BianMingData extends BaseInfo {

    /**
     * This list is null until set, and getData hands back the stored list itself, so changes made
     * through it show in this object.
     */
    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a BianMingData instance; its items reuse ColInfo
     * rather than BianMing.
     */
    public static class BianMingInfo {
        private Module module;
        // 更多栏目title, 更多栏目id, 栏目style, 栏目type
        private List<ColInfoList.ColInfo> items;

        public List<ColInfoList.ColInfo> getItems() {
            return items;
        }

        public Module getModule() {
            return module;
        }

        public void setItems(List<ColInfoList.ColInfo> items) {
            this.items = items;
        }

        public void setModule(Module module) {
            this.module = module;
        }
    }

    public static class Module {
        /**
         * The module id is a String here, while the column entries in items use an int id.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Field types match ColInfo one for one: content, icon and name are strings, and the other
     * five are ints that default to 0 when never set.
     */
    public static class BianMing {

        private String content;
        private int hasbanner;
        private String icon;
        private int id;
        private String name;
        private int needreg;
        private int style;
        private int type;

        public String getContent() {
            return content;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNeedreg() {
            return needreg;
        }

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedreg(int needreg) {
            this.needreg = needreg;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
