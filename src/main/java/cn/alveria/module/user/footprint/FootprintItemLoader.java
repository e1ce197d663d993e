/*
 * Turns a stream of footprint model lists into lists of display items. Each list is flattened,
 * filtered by track type, and mapped to the item class for that type. Everything is then gathered
 * back into one list, with the work done on the IO scheduler and the result delivered on the
 * Android main thread.
 */
package cn.alveria.module.user.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.post.mapper.PostMapper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class FootprintItemLoader {

    private PostMapper repository;

    public FootprintItemLoader(PostMapper repository) {
        this.repository = repository;
    }

    public Observable.Transformer<List<UserFootprintsModel>, List<FootprintItem>> loadFootprints() {
        return new Observable.Transformer<List<UserFootprintsModel>, List<FootprintItem>>() {
            @Override
            public Observable<List<FootprintItem>> call(Observable<List<UserFootprintsModel>> models) {
                // flatMap merges every incoming list into one stream of models. toList below
                // regathers them, so if the upstream emits two lists, one combined list comes out,
                // only after the upstream completes.
                return models.flatMap(new Func1<List<UserFootprintsModel>, Observable<UserFootprintsModel>>() {
                    @Override
                    public Observable<UserFootprintsModel> call(List<UserFootprintsModel> list) {
                        return Observable.from(list);
                    }
                }).filter(new Func1<UserFootprintsModel, Boolean>() {
                    @Override
                    public Boolean call(UserFootprintsModel model) {
                        // Only track types 0, 3 and posts with content are shown
                        switch (model.getTrackType()) {
                            // Example: models of types 0, 1 without a post, 2 and 3 keep only the
                            // type 0 and type 3 models. Any type other than 0, 1 or 3 is dropped.
                            case 0:
                                return true;
                            case 1:
                                return model.getPostVo() != null;
                            case 3:
                                return true;
                            default:
                                return false;
                        }
                    }
                }).map(new Func1<UserFootprintsModel, FootprintItem>() {
                    @Override
                    public FootprintItem call(UserFootprintsModel model) {
                        // The filter above ensures that type 1 models reaching this point carry a
                        // post for the mapper to convert.
                        return createFootprintItem(model, repository);
                    }
                }).toList().filter(new Func1<List<FootprintItem>, Boolean>() {
                    @Override
                    public Boolean call(List<FootprintItem> list) {
                        // If filtering leaves nothing, no list is emitted and subscribers see only
                        // completion.
                        return !list.isEmpty();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static FootprintItem createFootprintItem(UserFootprintsModel model, PostMapper repository) {
        // Type 1 becomes a PostFootprintItem holding the post converted by toPostItem. Type 3
        // becomes a TypedFootprintItem. Every other type, including 0, becomes a plain
        // FootprintItem.
        switch (model.getTrackType()) {
            case 1:
                return new PostFootprintItem(model, repository.toPostItem(model.getPostVo()));
            case 3:
                return new TypedFootprintItem(model);
            default:
                return new FootprintItem(model);
        }
    }

}
