/*
 * Abstract activity-level component type that collects six screen entry points and Hilt's
 * activity, view-model factory and fragment and view builder entry points under one supertype.
 */
package com.elrovan;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.ui.main.MainActivityEntryPoint;
import app.ui.main.SplashEntryPoint;

import app.reader.ReadEndEntryPoint;
import app.reader.ReaderEntryPoint;

import app.elrovan.detail.DramaDetailEntryPoint;

import app.player.PlayerEntryPoint;

/**
 * It declares no members of its own, so every method comes from the implemented interfaces, and a
 * single reference of this type can be cast to any of these entry points.
 */
public abstract class BaseActivityComponent implements MainActivityEntryPoint, SplashEntryPoint, ReadEndEntryPoint, ReaderEntryPoint, DramaDetailEntryPoint, PlayerEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
