/*
 * Hands out view models by class: create looks the requested class up in a map of providers given
 * at construction and returns whatever that provider gives.
 */
package com.cyvevel.pea.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates each view model from its provider in the app component.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // Only exact keys are served, since Map.get compares Class objects; a subclass or an
            // unregistered class fails here rather than returning null.
            throw new IllegalArgumentException("unknown view model class " + modelClass);
        }
        // The unchecked cast holds only if each key maps to a provider of that same class.
        return (T) creator.get();
    }
}
