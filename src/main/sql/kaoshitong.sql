-- kaoshitong.db：题库数据库（表结构 + 示例数据）
-- 构建时执行：sqlite3 -bail target/assets/kaoshitong.db < src/main/sql/kaoshitong.sql
-- 列名区分大小写（Cursor 按名取值），exam_paper_static、exam_history、exam_question_history、
-- exam_chapter_history、exam_notify_center、exam_count、ld_lyn_home 的列顺序被按位置读写，不可调整。

-- ========== 内容表 ==========

-- 科目：按 sortno 排序，第一条为启动时的当前科目
CREATE TABLE exam_subject (id TEXT PRIMARY KEY, code TEXT, name TEXT NOT NULL, times INTEGER, note TEXT,
	sortno INTEGER, isDefault INTEGER, examDate TEXT);

-- 章节树：根节点 superChapter='0'；level 90 书/91 部分/92 章/93 节/94 知识点；
-- path = 从根到本节点的 id 以 '/' 相连（与试题 chapterPath 同形）；
-- 各 id 等长且互不为子串（DAO 用 chapterPath LIKE '%id%' 及 String.replace(id, name)）
CREATE TABLE exam_chapter (id TEXT PRIMARY KEY, name TEXT, content TEXT DEFAULT '', superChapter TEXT,
	subjectId TEXT, sortno INTEGER, level TEXT, path TEXT, isOpen TEXT DEFAULT '1');

-- 知识点精讲
CREATE TABLE exam_chapter_content (id TEXT PRIMARY KEY, subjectId TEXT, chapterId TEXT, content TEXT, video TEXT DEFAULT '');

-- 辅类型（题型分区）：name 为标题，description 为说明
CREATE TABLE exam_dic_fuleixing (id TEXT PRIMARY KEY, name TEXT, description TEXT, subjectId TEXT,
	questionType TEXT, sortno INTEGER);

-- 数据字典：typekey='sjlx' 为试卷类型，'99999' 为组卷模考
CREATE TABLE t_dic_data (id TEXT PRIMARY KEY, name TEXT, code TEXT, description TEXT, state TEXT, typekey TEXT);

-- 试卷
CREATE TABLE exam_paper (id TEXT PRIMARY KEY, name TEXT, subjectId TEXT, paperTypeId TEXT, questionCount INTEGER,
	year TEXT, area TEXT, totalCent INTEGER, passCent INTEGER, source TEXT, difficulty TEXT, level TEXT,
	examTime INTEGER, asname TEXT, sortNo INTEGER, xzcount INTEGER, xzremark TEXT, isOpen TEXT DEFAULT '1');

-- 试卷大题（按位置读取，13 列顺序固定）；questionIds 为 JSON 数组
CREATE TABLE exam_paper_static (id TEXT PRIMARY KEY, paperId TEXT, captionId TEXT, captionName TEXT, subjectid TEXT,
	questionTypeid TEXT, note TEXT, quantity INTEGER, mark REAL, questionIds TEXT, sequence INTEGER,
	fuleixingId TEXT, isselect INTEGER DEFAULT 0);

-- 试题：questionTypeId 01 单选/02 多选(答案如 'A、C')/05 问答(我会做=1)/06 一题多问(子题 relationship=父题 id)；
-- 选项文字写在 title 中；chapterPath = 所属知识点的 path
CREATE TABLE exam_question (id TEXT PRIMARY KEY, title TEXT NOT NULL, questionTypeId TEXT, subjectId TEXT,
	chapterId TEXT, answer TEXT DEFAULT '', optionLength INTEGER DEFAULT 4, option1 TEXT, option2 TEXT, option3 TEXT,
	option4 TEXT, option5 TEXT, option6 TEXT, option7 TEXT, answerItems INTEGER, analysis TEXT DEFAULT '', cent TEXT,
	titleImage TEXT, answerImage TEXT, analysisImage TEXT, difficulty TEXT, source TEXT, level TEXT, questionYear TEXT,
	layout TEXT, creator TEXT, inputer TEXT, inputDate TEXT, isOverDate TEXT, techerID TEXT, video TEXT,
	lastUpdateTime TEXT, updateCount TEXT, usedCount TEXT, rightCount INTEGER, wrongCount INTEGER, giveupCount INTEGER,
	grade INTEGER, note TEXT, parentId TEXT, myanswer TEXT DEFAULT '', fuleixingId TEXT, pointId TEXT, nodeId TEXT,
	sortNo INTEGER DEFAULT 0, chapterPath TEXT, relationship TEXT DEFAULT '', parent_title TEXT DEFAULT '',
	synchronizedStatus INTEGER DEFAULT 1, currentVersion INTEGER DEFAULT 0);

-- 数据包版本（取 id 最大的一行）
CREATE TABLE exam_dbVersion (id INTEGER PRIMARY KEY, versionCode INTEGER, versionName TEXT, description TEXT, updatetime TEXT);

-- 同步版本：每个 typeCode 一行（预置，避免 updateExamVersion 取不到行）
CREATE TABLE exam_version (id TEXT PRIMARY KEY, typeCode TEXT UNIQUE, userId TEXT, currentVersion INTEGER,
	synchronizedStatus INTEGER, lastUpdateTime TEXT);

-- 通知（按位置插入：id, title, content, isRead）
CREATE TABLE exam_notify_center (id INTEGER PRIMARY KEY, title TEXT, content TEXT, isRead INTEGER DEFAULT 0);

-- ========== 用户数据表（出厂为空） ==========

-- 试卷记录（按位置插入 16 列）
CREATE TABLE exam_history (id TEXT PRIMARY KEY, name TEXT, paperid TEXT, subjectId TEXT, paperTypeId TEXT, examTime TEXT,
	myAnswer TEXT, score TEXT, examJsonResult TEXT, usingtime INTEGER, fullscore INTEGER, fulltime INTEGER,
	currentVersion INTEGER, synchronizedStatus INTEGER, lastUpdateTime TEXT, asname TEXT);

-- 练习轨迹（按位置插入 11 列）
CREATE TABLE exam_question_history (id TEXT PRIMARY KEY, question_id TEXT, chapter_id TEXT, subjectid TEXT,
	answer_time TEXT, synchronizedStatus INTEGER, my_answer TEXT, lastUpdateTime TEXT, currentVersion INTEGER,
	remark TEXT, myanswerisRight INTEGER);

-- 已掌握知识点（按位置插入 7 列）
CREATE TABLE exam_chapter_history (chapterid TEXT PRIMARY KEY, is_finish INTEGER, finishTime TEXT,
	currentVersion INTEGER, synchronizedStatus INTEGER, lastUpdateTime TEXT, subjectId TEXT);

-- 学习计划
CREATE TABLE exam_learn_schedule (id TEXT PRIMARY KEY, name TEXT, subject_id TEXT, subject_name TEXT,
	start_time TEXT, end_time TEXT, synchronizedStatus INTEGER, lastUpdateTime TEXT, currentVersion INTEGER);

-- 学习计划详情（表名原样拼写；不得有 subjectId 列，查询中的 subjectId 指向外层 exam_chapter）
CREATE TABLE exam_learn_shcedule_info (id TEXT PRIMARY KEY, schedule_id TEXT, subject_id TEXT, chapter_id TEXT,
	chapter_name TEXT, super_chapter TEXT, super_name TEXT, paper_id TEXT, plan_time TEXT, sort INTEGER,
	is_finish INTEGER, synchronizedStatus INTEGER, lastUpdateTime TEXT, currentVersion INTEGER);

-- 错题本
CREATE TABLE error_question_history (id TEXT PRIMARY KEY, error_answer TEXT, right_answer TEXT, error_count INTEGER,
	chapter_name TEXT, chapter_id TEXT, caption_name TEXT, sortNo INTEGER, pager_id TEXT, pager_name TEXT,
	subject_id TEXT, synchronizedStatus INTEGER, version_code INTEGER, version_time TEXT, wrongFlag INTEGER);

-- 收藏
CREATE TABLE collection_question_history (id TEXT PRIMARY KEY, chapter_name TEXT, caption_name TEXT, sortNo INTEGER,
	pager_id TEXT, pager_name TEXT, subject_id TEXT, chapter_id TEXT, favoriteFlag INTEGER, synchronizedStatus INTEGER,
	lastUpdateTime TEXT, currentVersion INTEGER);

-- 试卷答题统计（按位置插入 4 列）
CREATE TABLE exam_count (qid TEXT, right_or_wrong INTEGER, paperid TEXT, allCount INTEGER);

-- 注册校验
CREATE TABLE ld_lyn_home (bendan_key TEXT);

-- ========== 示例数据 ==========

INSERT INTO exam_subject VALUES
	('km01', 'KM01', '示例科目一：基础知识', 1, '示例数据', 1, 1, '2026-06-01'),
	('km02', 'KM02', '示例科目二：实务操作', 1, '示例数据', 2, 0, '2026-06-01');

-- (id, name, superChapter, subjectId, sortno, level, path)；sortno 按树的先序递增
INSERT INTO exam_chapter (id, name, superChapter, subjectId, sortno, level, path) VALUES
	('ch100', '第一章 基本知识', '0', 'km01', 1, '92', 'ch100'),
	('ch110', '第一节 基本概念', 'ch100', 'km01', 2, '93', 'ch100/ch110'),
	('ch111', '概念与特征', 'ch110', 'km01', 3, '94', 'ch100/ch110/ch111'),
	('ch112', '分类与构成', 'ch110', 'km01', 4, '94', 'ch100/ch110/ch112'),
	('ch120', '第二节 基本原则', 'ch100', 'km01', 5, '93', 'ch100/ch120'),
	('ch121', '原则的适用', 'ch120', 'km01', 6, '94', 'ch100/ch120/ch121'),
	('ch200', '第二章 实务应用', '0', 'km01', 7, '92', 'ch200'),
	('ch210', '第一节 案例分析', 'ch200', 'km01', 8, '93', 'ch200/ch210'),
	('ch211', '综合案例', 'ch210', 'km01', 9, '94', 'ch200/ch210/ch211'),
	('ch212', '常见问题', 'ch210', 'km01', 10, '94', 'ch200/ch210/ch212'),
	('ch220', '第二节 管理要点', 'ch200', 'km01', 11, '93', 'ch200/ch220'),
	('ch221', '过程管理', 'ch220', 'km01', 12, '94', 'ch200/ch220/ch221'),
	('ch300', '第一章 操作入门', '0', 'km02', 1, '92', 'ch300'),
	('ch310', '第一节 操作准备', 'ch300', 'km02', 2, '93', 'ch300/ch310'),
	('ch311', '准备工作', 'ch310', 'km02', 3, '94', 'ch300/ch310/ch311');

INSERT INTO exam_chapter_content (id, subjectId, chapterId, content) VALUES
	('jj111', 'km01', 'ch111', '概念是对事物本质特征的概括。掌握概念的内涵与外延，并能区分相近概念。'),
	('jj112', 'km01', 'ch112', '按不同标准可以有不同分类。重点记忆按来源和按性质两种分类方法。'),
	('jj121', 'km01', 'ch121', '基本原则贯穿全过程，适用时应先判断情形，再选择相应原则。'),
	('jj211', 'km01', 'ch211', '案例题先读背景资料，再逐问作答，注意问题之间的关联。'),
	('jj212', 'km01', 'ch212', '常见问题多出现在准备不足和检查不到位两个环节。'),
	('jj221', 'km01', 'ch221', '过程管理包括计划、实施、检查和改进四个环节，循环进行。'),
	('jj311', 'km02', 'ch311', '操作前应检查工具、材料和环境条件，确认无误后方可开始。');

INSERT INTO exam_dic_fuleixing VALUES
	('fl01', '单项选择题', '单项选择题（每题的备选项中，只有1个最符合题意）', 'km01', '01', 1),
	('fl02', '多项选择题', '多项选择题（每题的备选项中，有2个或2个以上符合题意）', 'km01', '02', 2),
	('fl05', '简答题', '简答题（作答后对照参考答案自评：我会做 / 我不会做）', 'km01', '05', 3),
	('fl06', '案例分析题', '案例分析题（阅读背景资料，回答下列问题）', 'km01', '06', 4);

INSERT INTO t_dic_data VALUES
	('1001', '历年真题', 'lnzt', '历年考试真题', '1', 'sjlx'),
	('1002', '模拟试卷', 'mnsj', '模拟练习试卷', '1', 'sjlx'),
	('99999', '组卷模考', 'zjmk', '随机抽取的组卷模考', '1', 'sjlx');

-- (id, title, questionTypeId, subjectId, chapterId, chapterPath, fuleixingId, answer, optionLength, answerItems,
--  analysis, cent, relationship, sortNo)
INSERT INTO exam_question (id, title, questionTypeId, subjectId, chapterId, chapterPath, fuleixingId, answer,
	optionLength, answerItems, analysis, cent, relationship, sortNo) VALUES
	('q01', '关于概念的说法，正确的是（　）。<br/>A. 概念只包括外延<br/>B. 概念是对事物本质特征的概括<br/>C. 概念不能分类<br/>D. 概念与定义完全相同',
		'01', 'km01', 'ch111', 'ch100/ch110/ch111', 'fl01', 'B', 4, 1, '概念是对事物本质特征的概括，既有内涵也有外延。', '1', '', 0),
	('q02', '下图所示标志的颜色是（　）。<br/><img src="demo1.png"/><br/>A. 红色<br/>B. 绿色<br/>C. 蓝色<br/>D. 黄色<br/>E. 白色',
		'01', 'km01', 'ch111', 'ch100/ch110/ch111', 'fl01', 'C', 5, 1, '图中标志为蓝色，表示指令。', '1', '', 1),
	('q03', '下列属于常用分类方法的有（　）。<br/>A. 按来源分类<br/>B. 按颜色分类<br/>C. 按性质分类<br/>D. 按重量分类',
		'02', 'km01', 'ch112', 'ch100/ch110/ch112', 'fl02', 'A、C', 4, 2, '常用的分类方法是按来源分类和按性质分类。', '2', '', 0),
	('q04', '简述基本原则适用的一般步骤。',
		'05', 'km01', 'ch121', 'ch100/ch120/ch121', 'fl05', '先判断所处情形，再选择相应原则，最后检查适用结果。', 4, 0, '答出判断情形、选择原则、检查结果三点即可。', '5', '', 0),
	('q05', '基本原则贯穿于（　）。<br/>A. 准备阶段<br/>B. 实施阶段<br/>C. 收尾阶段<br/>D. 全过程',
		'01', 'km01', 'ch121', 'ch100/ch120/ch121', 'fl01', 'D', 4, 1, '基本原则贯穿全过程，而不只是某一阶段。', '1', '', 1),
	('q06', '<b>背景资料：</b>某单位开展一项工作，事前未做充分准备，实施中发现材料不足，检查时又遗漏了两个环节。',
		'06', 'km01', 'ch211', 'ch200/ch210/ch211', 'fl06', '', 4, 0, '本案例考查准备与检查环节。', '0', '', 0),
	('q07', '问题1：该单位首先出现问题的环节是（　）。<br/>A. 准备<br/>B. 实施<br/>C. 检查<br/>D. 改进',
		'01', 'km01', 'ch211', 'ch200/ch210/ch211', 'fl06', 'A', 4, 1, '事前未做充分准备，问题首先出在准备环节。', '2', 'q06', 0),
	('q08', '问题2：针对检查遗漏，应采取哪些改进措施？',
		'05', 'km01', 'ch211', 'ch200/ch210/ch211', 'fl06', '编制检查清单，逐项核对并签字确认，检查结果纳入改进计划。', 4, 0, '要点：检查清单、逐项核对、纳入改进。', '5', 'q06', 1),
	('q09', '常见问题多出现在下列哪些环节（　）。<br/>A. 立项<br/>B. 准备<br/>C. 检查<br/>D. 归档',
		'02', 'km01', 'ch212', 'ch200/ch210/ch212', 'fl02', 'B、C', 4, 2, '常见问题多出现在准备不足和检查不到位两个环节。', '2', '', 0),
	('q10', '简述过程管理的四个环节。',
		'05', 'km01', 'ch221', 'ch200/ch220/ch221', 'fl05', '计划、实施、检查、改进。', 4, 0, '四个环节循环进行，持续改进。', '5', '', 0),
	('q11', '操作开始前首先应当（　）。<br/>A. 直接操作<br/>B. 通知他人<br/>C. 记录结果<br/>D. 检查工具、材料和环境',
		'01', 'km02', 'ch311', 'ch300/ch310/ch311', 'fl01', 'D', 4, 1, '操作前应检查工具、材料和环境条件。', '1', '', 0);

-- 试卷：sj01 历年真题、sj02 模拟试卷、sj99 组卷模考（paperTypeId='99999'）
INSERT INTO exam_paper VALUES
	('sj01', '2025年度考试真题（示例）', 'km01', '1001', 8, '2025', '全国', 19, 12, '示例', '', '', 150, '2025年真题', 1, 0, '', '1'),
	('sj02', '模拟试卷一（示例）', 'km01', '1002', 3, '2026', '全国', 7, 4, '示例', '', '', 60, '模拟试卷一', 1, 0, '', '1'),
	('sj99', '组卷模考一（示例）', 'km01', '99999', 3, '2026', '全国', 4, 2, '示例', '', '', 30, '组卷模考一', 1, 0, '', '1');

INSERT INTO exam_paper_static VALUES
	('ps11', 'sj01', 'cap1', '一、单项选择题（共3题，每题1分）', 'km01', '01', '', 3, 1,
		'[{"qid":"q01","questionTypeId":"01"},{"qid":"q02","questionTypeId":"01"},{"qid":"q05","questionTypeId":"01"}]', 1, 'fl01', 0),
	('ps12', 'sj01', 'cap2', '二、多项选择题（共2题，每题2分）', 'km01', '02', '', 2, 2,
		'[{"qid":"q03","questionTypeId":"02"},{"qid":"q09","questionTypeId":"02"}]', 2, 'fl02', 0),
	('ps13', 'sj01', 'cap3', '三、简答题（共1题，5分）', 'km01', '05', '', 1, 5,
		'[{"qid":"q04","questionTypeId":"05"}]', 3, 'fl05', 0),
	('ps14', 'sj01', 'cap4', '四、案例分析题（共1题，7分）', 'km01', '06', '', 1, 7,
		'[{"qid":"q06","questionTypeId":"06","leaf":[{"qid":"q07","questionTypeId":"01"},{"qid":"q08","questionTypeId":"05"}]}]', 4, 'fl06', 0),
	('ps21', 'sj02', 'cap1', '一、单项选择题（共2题，每题1分）', 'km01', '01', '', 2, 1,
		'[{"qid":"q01","questionTypeId":"01"},{"qid":"q05","questionTypeId":"01"}]', 1, 'fl01', 0),
	('ps22', 'sj02', 'cap2', '二、简答题（共1题，5分）', 'km01', '05', '', 1, 5,
		'[{"qid":"q10","questionTypeId":"05"}]', 2, 'fl05', 0),
	('ps91', 'sj99', 'cap1', '一、单项选择题（共2题，每题1分）', 'km01', '01', '', 2, 1,
		'[{"qid":"q02","questionTypeId":"01"},{"qid":"q05","questionTypeId":"01"}]', 1, 'fl01', 0),
	('ps92', 'sj99', 'cap2', '二、多项选择题（共1题，每题2分）', 'km01', '02', '', 1, 2,
		'[{"qid":"q09","questionTypeId":"02"}]', 2, 'fl02', 0);

INSERT INTO exam_dbVersion VALUES (1, 1, '1.0', '初始数据包', '2026-01-01 00:00:00');

-- TypeCodeEnum 的八个同步类型
INSERT INTO exam_version VALUES
	('ver1', 'ErrorQuestionHistory', '', 0, 1, '2026-01-01 00:00:00'),
	('ver2', 'ExamQuestionFavorite', '', 0, 1, '2026-01-01 00:00:00'),
	('ver3', 'ExamLearnSchedule', '', 0, 1, '2026-01-01 00:00:00'),
	('ver4', 'ExamLearnScheduleInfo', '', 0, 1, '2026-01-01 00:00:00'),
	('ver5', 'QuestionHistory', '', 0, 1, '2026-01-01 00:00:00'),
	('ver6', 'ExamPaperHistory', '', 0, 1, '2026-01-01 00:00:00'),
	('ver7', 'AnswerQuestionHistory', '', 0, 1, '2026-01-01 00:00:00'),
	('ver8', 'ExamChapterHistory', '', 0, 1, '2026-01-01 00:00:00');

INSERT INTO exam_notify_center VALUES (1, '欢迎使用', '<p>欢迎使用本题库。当前为示例数据，更新数据后即可练习完整题库。</p>', 0);
