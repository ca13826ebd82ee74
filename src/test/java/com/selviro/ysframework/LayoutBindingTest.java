/*
 * Inflates every listed generated binding through its static inflate(LayoutInflater), found by
 * reflection, with the app theme on a plain Application, so a layout whose views do not match its
 * binding fails this single test.
 */
package com.selviro.ysframework;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;


import androidx.viewbinding.ViewBinding;

import com.selviro.ysframework.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every layout inflates through its binding class: a missing or mistyped view fails bind(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /**
     * A layout is checked only if its binding class is listed here; a class without
     * inflate(LayoutInflater) fails with NoSuchMethodException.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityBatteryChargingBinding.class, ActivityBodyDrillBinding.class, ActivityFshxDrillBinding.class,
            ActivityReportEmgPrivateFirstBinding.class, ActivityRecordPlaybackBinding.class,
            ActivityReportEmgPrivateSecondBinding.class, ActivityTestBinding.class, ActivityTrainIllustrateBinding.class,
            DrillEnterActivityBinding.class, FragmentDrillEnterBinding.class, FragmentTestBinding.class,
            FshxEnterFragmentBinding.class, HomeFragmentBinding.class, ItemFshxRecordBinding.class,
            ItemFshxRecordListBinding.class, MeFragmentBinding.class, MyPlanActivityBinding.class, MyPlanItemBinding.class,
            RecordActivityBinding.class, RecordFragmentBinding.class, RecordItemBinding.class,
            StressDrillActivityBinding.class, ViewEmptyBinding.class, ViewPlaybackChartBinding.class,
    };

    @Test
    public void everyLayoutBindsThroughItsBinding() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve, since the plain
        // Application from @Config is not themed.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> type : BINDINGS) {
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The class's simple name is the failure message, so a failure names the layout.
            assertNotNull(type.getSimpleName(), binding.getRoot());
        }
    }
}
