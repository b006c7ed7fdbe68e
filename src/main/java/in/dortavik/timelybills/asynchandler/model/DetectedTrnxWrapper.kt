/*
 * Wraps a Gson-parsed reply of an Int code and a list of DetectedTransactionModel results.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.DetectedTransactionModel

/**
 * results defaults to null, so callers must null-check it.
 */
data class DetectedTrnxWrapper (
  @Expose
  @SerializedName("code")
  val code: Int,

  @Expose
  @SerializedName("results")
  val results: List<DetectedTransactionModel>? = null
)
