/*
 * The component declaration: singleton-scoped, with bindings from AppModule. Its builder takes the
 * Application as a bound instance. It exposes the NetworkService and injects members into the
 * application and four fragments.
 */
package com.cyvevel.pea.di;

import android.app.Application;

import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.activity.BalanceFragment;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.fragment.MineFragment;
import com.cyvevel.pea.fragment.MoodsFragment;
import com.cyvevel.pea.fragment.OrdersPageFragment;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * The Application bound here is what AppModule's provider receives.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

    NetworkService networkService();

    void inject(PeaApp application);

    void inject(MineFragment fragment);

    void inject(BalanceFragment fragment);

    void inject(MoodsFragment fragment);

    void inject(OrdersPageFragment fragment);
}
