package app.model

/** The gallery's names for the generic operation results of app.model2. */
typealias SuccessResult<T> = app.model2.SuccessResult2<T>

typealias ErrorResult = app.model2.ErrorResult2
