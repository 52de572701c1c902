/*
 * Models the home page answer, whose data holds three lists: banners, the module grid and news
 * partitions. Banners reuse BannerInfoList.BannerInfo, grid entries reuse ColInfoList.ColInfo and
 * each partition's items reuse NewsInfoList.NewsInfo. A change to any of those types therefore
 * changes this answer as well. Partitions come wrapped, with each PartitionItem holding one
 * Partition.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Home page: banners, module grid and news partitions.
 */
public class IndexInfo extends BaseInfo {
    /**
     * Null until it is set or loaded, so check it before reading the lists.
     */
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    /**
     * Contents of the home page.
     */
    public static class IndexData {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        /**
         * A partition's news is two levels down: getPartitions().get(i).getPartition().getItems().
         */
        private List<PartitionItem> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

        public List<PartitionItem> getPartitions() {
            return partitions;
        }

        public void setPartitions(List<PartitionItem> partitions) {
            this.partitions = partitions;
        }
    }

    /**
     * Wrapper of one partition.
     */
    public static class PartitionItem {
        /**
         * The only field, so a PartitionItem without it gives null from getPartition.
         */
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }

        public void setPartition(Partition partition) {
            this.partition = partition;
        }
    }

    /**
     * One news partition: its column id and its first news items.
     */
    public static class Partition {
        /**
         * A String here, although the other ids in these models are ints.
         */
        private String id;
        private List<NewsInfoList.NewsInfo> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }
}
