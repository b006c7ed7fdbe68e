package app.plans

import `in`.dortavik.timelybills.R

/**
 * What SubscriptionUtils hands to IconUtils.showPlanUpgradeDialog for a feature that needs a paid
 * plan, in that call's order: headerRes the dialog title, titleRes its message, messageRes the
 * image on top, featureIds the icons of the feature rows, primaryButtonRes the string array with
 * the feature names, secondaryButtonRes the subscribe button, tertiaryRes the dismiss text.
 */
open class PlanDialogConfig(
    val headerRes: Int,
    val titleRes: Int,
    val messageRes: Int = R.drawable.ic_pro_icon_vector,
    val featureIds: IntArray = intArrayOf(
        R.drawable.freeme_team_feature_icon_1,
        R.drawable.freeme_team_feature_icon_2,
        R.drawable.freeme_team_feature_icon_3
    ),
    val primaryButtonRes: Int = R.array.pro_feature_items,
    val secondaryButtonRes: Int = R.string.button_upgrade,
    val tertiaryRes: Int = R.string.btn_cancel
)

object PlanUpgradeConfig : PlanDialogConfig(R.string.plan_upgrade_title, R.string.plan_upgrade_message)

object CustomPlanConfig : PlanDialogConfig(R.string.plan_custom_label_title, R.string.plan_custom_label_message)

object PrevNextMonthPlanConfig : PlanDialogConfig(R.string.plan_prev_next_month_title, R.string.plan_prev_next_month_message)

object ReportFeaturePlanConfig : PlanDialogConfig(R.string.plan_report_feature_title, R.string.plan_report_feature_message)

object BudgetAnalysisPlanConfig : PlanDialogConfig(R.string.plan_budget_analysis_title, R.string.plan_budget_analysis_message)

object FeatureFlagPlanConfig : PlanDialogConfig(R.string.plan_feature_title, R.string.plan_feature_message)

object DownloadReportPlanConfig : PlanDialogConfig(R.string.plan_download_report_title, R.string.plan_download_report_message)

object CustomCategoryImagePlanConfig : PlanDialogConfig(R.string.plan_category_image_title, R.string.plan_category_image_message)

object DownloadReportAltPlanConfig : PlanDialogConfig(R.string.plan_download_report_title, R.string.plan_download_report_message)

object DownloadReportExtraPlanConfig : PlanDialogConfig(R.string.plan_download_report_extra_title, R.string.plan_download_report_extra_message)

object CustomDashboardPlanConfig : PlanDialogConfig(R.string.plan_custom_dashboard_title, R.string.plan_custom_dashboard_message)

object MonthlyReportPlanConfig : PlanDialogConfig(R.string.plan_monthly_report_title, R.string.plan_monthly_report_message)
