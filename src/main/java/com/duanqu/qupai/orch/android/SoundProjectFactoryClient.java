/*
 * Bridges SoundProjectFactory to the asset repository by handing asset-bundle lookups to an
 * injected AssetRepository.
 */
package com.duanqu.qupai.orch.android;

import com.duanqu.qupai.asset.AssetBundle;
import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.orch.SoundProjectFactory;

import javax.inject.Inject;

public class SoundProjectFactoryClient implements SoundProjectFactory.Client {

    private final AssetRepository _Repo;

    @Inject
    public SoundProjectFactoryClient(
            AssetRepository repo) {

        _Repo = repo;
    }

    /**
     * Returns whatever the repository resolves for the id, with no caching or checks here.
     */
    @Override
    public AssetBundle resolveAssetBundle(AssetID id) {

        return _Repo.resolveAssetBundle(id);
    }
}
