/*
 * Reacts to an Integer LiveData value on behalf of one of two album fragments, chosen by kind. A
 * value of 1 reloads that fragment's paging data, and any other value, null included, is ignored.
 */
package app.album;

import androidx.lifecycle.Observer;

import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2;

public final class AlbumObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The observed value must be an Integer or null; any other type fails this cast.
        Integer num = (Integer) obj;
        switch (kind) {
            case 0: {
                PagingAlbumFragment pagingAlbumFragment = (PagingAlbumFragment) target;
                if (num != null && num.intValue() == 1) {
                    pagingAlbumFragment.reloadPagingData();
                    return;
                }
                return;
            }
            default: {
                PagingAlbumFragment_2 pagingAlbumFragment_2 = (PagingAlbumFragment_2) target;
                if (num != null && num.intValue() == 1) {
                    pagingAlbumFragment_2.reloadPaging();
                    return;
                }
                return;
            }
        }
    }

    public AlbumObserver(PagingAlbumFragment albumFragment) {
        this.kind = 0;
        this.target = albumFragment;
    }

    public AlbumObserver(PagingAlbumFragment_2 pagingAlbumFragment_2) {
        this.kind = 1;
        this.target = pagingAlbumFragment_2;
    }
}
