/*
 * Lets the MVP library create and assign the fragment's presenter field. getPresenterFields
 * returns a list with a single entry. That entry's providePresenter builds a
 * TrainingsDownloadPresenter with no arguments, and bind casts the result into target.presenter.
 * The LOCAL type with a null tag scopes that presenter to this fragment instead of sharing it
 * under a tag.
 */
package com.dravatia.ui.screen.training.download;

import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class TrainingsDownloadFragment$$PresentersBinder extends PresenterBinder<TrainingsDownloadFragment> {
    @NonNull
    @Override
    public List<PresenterField<TrainingsDownloadFragment>> getPresenterFields() {
        ArrayList<PresenterField<TrainingsDownloadFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<TrainingsDownloadFragment> {
        public presenterBinder() {
            // The first argument names the field, and it must match the property that bind
            // assigns.
            super("presenter", PresenterType.LOCAL, null, TrainingsDownloadPresenter.class);
        }

        @Override
        public void bind(@NonNull TrainingsDownloadFragment target, @NonNull MvpPresenter presenter) {
            // The cast matches the class that providePresenter creates.
            target.presenter = (TrainingsDownloadPresenter)presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull TrainingsDownloadFragment delegated) {
            return new TrainingsDownloadPresenter();
        }
    }
}
