package com.duanqu.qupai.asset;

import javax.annotation.Nonnull;

/**
 * New callers use onAssetUsed; addAsset stays for existing callers.
 */
public interface RepositoryEditor {


    /**
     * 添加资源(素材/音乐/头饰)
     * @deprecated {@link RepositoryEditor#onAssetUsed(AssetInfo)}
     * @return 是否成功
     */
    @Deprecated
    boolean addAsset(AssetInfo asset);

    /**
     * 资源被使用了
     */
    boolean onAssetUsed(@Nonnull AssetInfo asset);

    /**
     * 记录DIY分类推荐内容
     * @param cid 分类id
     * @param id 推荐内容id
     * @param selected true 选中 false 取消选中
     */
    public void updateDIYCategoryRecommendNews(int cid, int id, boolean selected);

    /**
     * Updates by whole group rather than by a single asset.
     */
    public void updatePaster(AssetGroup group);

}
