/*
 * Hosts the navigation graph and ties the bottom navigation bar to its NavController, so tapping
 * an item navigates, and each destination change decides whether the bar is shown.
 */
package com.example.catcalc

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.example.catcalc.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        binding.navView.setupWithNavController(navController)
        // Clearing the tint list lets each item icon draw in its own colors instead of the
        // selection tint.
        binding.navView.itemIconTintList = null

        // 监听页面切换，在分析和详情页隐藏底部导航
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Only these two destinations hide the bar, and GONE also frees its layout space;
                // every other destination shows it again.
                R.id.analysisFragment, R.id.detailFragment -> {
                    binding.navView.visibility = View.GONE
                }
                else -> {
                    binding.navView.visibility = View.VISIBLE
                }
            }
        }
    }
}
