/*
 * Connects a set of per-kind listeners to an AssetRepository. connect and disconnect attach and
 * detach this client on the repository, and find hands lookups straight to it. onDataChange routes
 * each change notice to the listener registered for the affected kind.
 */
package com.duanqu.qupai.asset;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class AssetRepositoryClient {

    private final AssetRepository                _Repo;
    /**
     * Holds at most one listener per kind.
     */
    private final HashMap<AssetRepository.Kind, Listener>
                                                 _Listener = new HashMap<AssetRepository.Kind, Listener>();

    public AssetRepositoryClient(AssetRepository repo) {
        this._Repo = repo;
    }

    /**
     * Registering a second listener for the same kind replaces the first.
     */
    public void addListener(AssetRepository.Kind kind, Listener listener) {
        _Listener.put(kind, listener);
    }

    public void connect() {
        _Repo.attachClient(this);
    }

    public void disconnect() {
        _Repo.detachClient(this);
    }

    @SuppressWarnings("unchecked")
    public List<? extends AssetInfo> find(@Nonnull AssetRepository.Kind kind) {
        return _Repo.find(kind);
    }


    public void onDataChange(@Nonnull AssetRepository.Kind kind) {
        // A null or ALL kind reaches every registered listener, with null passed as the kind. Any
        // other kind reaches only its own listener, if one is registered.
        if(kind == null || kind == AssetRepository.Kind.ALL){
            for(Map.Entry<AssetRepository.Kind, Listener> entry : _Listener.entrySet()){
                Listener listener = entry.getValue();
                if (listener != null) {
                    listener.onDataChange(this, null);
                }
            }
        }else{
            Listener listener = _Listener.get(kind);
            if (listener != null) {
                listener.onDataChange(this, kind);
            }
        }
    }

    public static interface Listener {

        void onDataChange(@Nonnull AssetRepositoryClient client, @Nonnull AssetRepository.Kind kind);

    }
}
